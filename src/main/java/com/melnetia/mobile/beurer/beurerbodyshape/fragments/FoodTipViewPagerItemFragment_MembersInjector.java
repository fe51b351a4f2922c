/*
 * Dagger members injector for FoodTipViewPagerItemFragment. injectMembers rejects a null instance,
 * injects supertype members first, then sets foodTipsStorage from its provider. create is a static
 * factory that forwards both dependencies to the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage;

public final class FoodTipViewPagerItemFragment_MembersInjector implements MembersInjector<FoodTipViewPagerItemFragment> {
  private final MembersInjector supertypeInjector;
  private final Provider<FoodTipsStorage> foodTipsStorageProvider;

  public FoodTipViewPagerItemFragment_MembersInjector(MembersInjector supertypeInjector, Provider<FoodTipsStorage> foodTipsStorageProvider) {
    // These are checked only when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert foodTipsStorageProvider != null;
    this.foodTipsStorageProvider = foodTipsStorageProvider;
  }

  @Override
  public void injectMembers(FoodTipViewPagerItemFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection; its binding decides whether instances are shared.
    instance.foodTipsStorage = foodTipsStorageProvider.get();
  }

  public static MembersInjector<FoodTipViewPagerItemFragment> create(MembersInjector supertypeInjector, Provider<FoodTipsStorage> foodTipsStorageProvider) {
    return new FoodTipViewPagerItemFragment_MembersInjector(supertypeInjector, foodTipsStorageProvider);
  }
}
