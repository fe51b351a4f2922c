/*
 * Dagger member injector for ScaleSettingsNewUserProfileFragment: it first lets the
 * ProfileFragmentBase injector fill inherited fields, then sets scaleManager from its provider.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;

import javax.inject.Provider;

public final class ScaleSettingsNewUserProfileFragment_MembersInjector implements MembersInjector<ScaleSettingsNewUserProfileFragment> {
  private final MembersInjector<ProfileFragmentBase> supertypeInjector;
  private final Provider<ScaleManager> scaleManagerProvider;

  public ScaleSettingsNewUserProfileFragment_MembersInjector(
      MembersInjector<ProfileFragmentBase> supertypeInjector,
      Provider<ScaleManager> scaleManagerProvider) {
    // The asserts reject null arguments only when Java assertions are enabled; otherwise a null is
    // stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;
  }

  public static MembersInjector<ScaleSettingsNewUserProfileFragment> create(
      MembersInjector<ProfileFragmentBase> supertypeInjector,
      Provider<ScaleManager> scaleManagerProvider) {
    return new ScaleSettingsNewUserProfileFragment_MembersInjector(
        supertypeInjector, scaleManagerProvider);
  }

  @Override
  public void injectMembers(ScaleSettingsNewUserProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, and each call takes a fresh get() from the provider,
    // whose binding decides whether the instance is shared.
    supertypeInjector.injectMembers(instance);
    instance.scaleManager = scaleManagerProvider.get();
  }
}
