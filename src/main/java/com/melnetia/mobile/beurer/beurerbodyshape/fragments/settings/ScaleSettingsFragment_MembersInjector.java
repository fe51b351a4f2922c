/*
 * Fills the injected ScaleManager and ScaleStorage fields of a ScaleSettingsFragment from Dagger
 * providers, after first running the injector for its supertype. create and the constructor hold
 * the three dependencies; injectMembers applies them to a given fragment.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class ScaleSettingsFragment_MembersInjector implements MembersInjector<ScaleSettingsFragment> {
  private final MembersInjector<? super ScaleSettingsFragment> supertypeInjector;
  private final Provider<ScaleManager> scaleManagerProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;

  public ScaleSettingsFragment_MembersInjector(MembersInjector<? super ScaleSettingsFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider, Provider<ScaleStorage> scaleStorageProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise, null arguments pass
    // silently and fail later, when injectMembers uses them.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  public static MembersInjector<ScaleSettingsFragment> create(MembersInjector<? super ScaleSettingsFragment> supertypeInjector, Provider<ScaleManager> scaleManagerProvider, Provider<ScaleStorage> scaleStorageProvider) {  
    return new ScaleSettingsFragment_MembersInjector(supertypeInjector, scaleManagerProvider, scaleStorageProvider);
  }

  @Override
  public void injectMembers(ScaleSettingsFragment instance) {
    // Rejects null explicitly rather than failing inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on the provider. Whether the fragment receives a shared or a new
    // instance depends on how that provider is bound.
    instance.scaleManager = scaleManagerProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
  }
}
