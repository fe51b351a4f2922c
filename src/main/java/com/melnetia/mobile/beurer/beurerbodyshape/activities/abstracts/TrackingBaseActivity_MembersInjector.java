/*
 * Fills a TrackingBaseActivity's injected fields. The injector is built from the superclass
 * injector and a Localizer provider. injectMembers first lets the superclass injector fill its
 * fields on the instance, then sets localizer from the provider.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class TrackingBaseActivity_MembersInjector implements MembersInjector<TrackingBaseActivity> {
  private final MembersInjector supertypeInjector;
  private final Provider<Localizer> localizerProvider;

  public TrackingBaseActivity_MembersInjector(MembersInjector supertypeInjector,
      Provider<Localizer> localizerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
  }

  public static MembersInjector<TrackingBaseActivity> create(
      MembersInjector supertypeInjector,
      Provider<Localizer> localizerProvider) {

    return new TrackingBaseActivity_MembersInjector(supertypeInjector, localizerProvider);
  }

  @Override
  public void injectMembers(TrackingBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before localizer is assigned, so fields declared higher in
    // the hierarchy are filled first.
    supertypeInjector.injectMembers(instance);
    instance.localizer = localizerProvider.get();
  }
}
