/*
 * Dagger MembersInjector for the registration fragment: create builds it from the base class
 * injector and a ScaleManager provider. injectMembers rejects a null instance with
 * NullPointerException, lets the base injector fill ProfileFragmentBase's fields, then sets
 * scaleManager from the provider.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;

public final class RegistrationProfileFragment_MembersInjector
    implements MembersInjector<RegistrationProfileFragment> {
  private final MembersInjector<ProfileFragmentBase> supertypeInjector;
  private final Provider<ScaleManager> scaleManagerProvider;

  public RegistrationProfileFragment_MembersInjector(
      MembersInjector<ProfileFragmentBase> supertypeInjector,
      Provider<ScaleManager> scaleManagerProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleManagerProvider != null;
    this.scaleManagerProvider = scaleManagerProvider;
  }

  public static MembersInjector<RegistrationProfileFragment> create(
      MembersInjector<ProfileFragmentBase> supertypeInjector,
      Provider<ScaleManager> scaleManagerProvider) {
    return new RegistrationProfileFragment_MembersInjector(supertypeInjector, scaleManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's fields are injected first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.scaleManager = scaleManagerProvider.get();
  }
}
