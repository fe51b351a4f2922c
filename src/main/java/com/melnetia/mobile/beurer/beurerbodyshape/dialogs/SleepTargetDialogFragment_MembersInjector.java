/*
 * Fills the injected fields of a SleepTargetDialogFragment: injectMembers first applies the
 * DialogFragment member injector, then sets sleepStorage from its provider. The constructor and
 * create only keep the two collaborators.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;

public final class SleepTargetDialogFragment_MembersInjector implements MembersInjector<SleepTargetDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<SleepStorage> sleepStorageProvider;

  public SleepTargetDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector, Provider<SleepStorage> sleepStorageProvider) {  
    // Checked only when assertions are enabled; otherwise a null collaborator fails in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sleepStorageProvider != null;
    this.sleepStorageProvider = sleepStorageProvider;
  }

  public static MembersInjector<SleepTargetDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector, Provider<SleepStorage> sleepStorageProvider) {  
      return new SleepTargetDialogFragment_MembersInjector(supertypeInjector, sleepStorageProvider);
  }

  @Override
  public void injectMembers(SleepTargetDialogFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.sleepStorage = sleepStorageProvider.get();
  }

}
