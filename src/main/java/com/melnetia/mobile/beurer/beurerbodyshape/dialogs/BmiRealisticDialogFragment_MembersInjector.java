/*
 * Fills BmiRealisticDialogFragment's @Inject field for Dagger. injectMembers first runs the
 * DialogFragment supertype injector, then sets commonStorage from its Provider, calling get() on
 * each injection. The constructor's asserts check for null only when assertions are enabled, but a
 * null instance passed to injectMembers always throws NullPointerException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class BmiRealisticDialogFragment_MembersInjector implements MembersInjector<BmiRealisticDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;

  public BmiRealisticDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  public static MembersInjector<BmiRealisticDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
      return new BmiRealisticDialogFragment_MembersInjector(supertypeInjector, commonStorageProvider);
  }

  @Override
  public void injectMembers(BmiRealisticDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Writing the field directly works because commonStorage is package-private and this class is
    // in the same package.
    instance.commonStorage = commonStorageProvider.get();
  }

}
