/*
 * Dagger member injector for ScaleUserAssignFragment: it runs the OptionsMenuFragment injector for
 * inherited fields, then fills commonStorage and scaleStorage from their providers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class ScaleUserAssignFragment_MembersInjector implements MembersInjector<ScaleUserAssignFragment> {
  private final MembersInjector<OptionsMenuFragment> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;

  public ScaleUserAssignFragment_MembersInjector(
      MembersInjector<OptionsMenuFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    // The asserts reject null providers only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  /**
   * Static factory that just calls the constructor with the same three arguments.
   */
  public static MembersInjector<ScaleUserAssignFragment> create(
      MembersInjector<OptionsMenuFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    return new ScaleUserAssignFragment_MembersInjector(
        supertypeInjector, commonStorageProvider, scaleStorageProvider);
  }

  @Override
  public void injectMembers(ScaleUserAssignFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first, then each storage field gets a value from its provider
    // on every call.
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
  }
}
