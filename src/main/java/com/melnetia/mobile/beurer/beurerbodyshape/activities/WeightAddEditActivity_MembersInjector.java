/*
 * Fills the injected fields of WeightAddEditActivity for Dagger: first the BaseActivity members
 * through the supertype injector, then commonStorage from its provider. create and the constructor
 * only store these two collaborators, and the asserts reject nulls only when assertions are
 * enabled.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class WeightAddEditActivity_MembersInjector implements MembersInjector<WeightAddEditActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;

  public WeightAddEditActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  public static MembersInjector<WeightAddEditActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider) {
    return new WeightAddEditActivity_MembersInjector(supertypeInjector, commonStorageProvider);
  }

  @Override
  public void injectMembers(WeightAddEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first so fields declared in BaseActivity are set before the subclass
    // field; the provider is asked once per injection.
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
  }
}
