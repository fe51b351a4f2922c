/*
 * Dagger members injector for EditWeightDialog. injectMembers runs the DialogFragment injector
 * first and then fills commonStorage from its provider, so each call gets whatever instance the
 * provider returns. create is a static factory for the same object.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class EditWeightDialog_MembersInjector
    implements MembersInjector<EditWeightDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<CommonStorage> commonStorageProvider;

  public EditWeightDialog_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider) {
    // These asserts run only when assertions are enabled; otherwise the constructor stores the
    // references as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  @Override
  public void injectMembers(EditWeightDialog instance) {
    // A null target fails with NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.commonStorage = commonStorageProvider.get();
  }

  public static MembersInjector<EditWeightDialog> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<CommonStorage> commonStorageProvider) {
    return new EditWeightDialog_MembersInjector(supertypeInjector, commonStorageProvider);
  }
}
