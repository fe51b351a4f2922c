/*
 * Sets the dialog fragment's ActivityDegreeResolver field from a provider for a Dagger component,
 * after running the supertype injector.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver;

public final class ActivityDegreeDialogFragment_MembersInjector
    implements MembersInjector<ActivityDegreeDialogFragment> {
  private final MembersInjector<ActivityDegreeDialogFragment> supertypeInjector;
  private final Provider<ActivityDegreeResolver> activityDegreeResolverProvider;

  public ActivityDegreeDialogFragment_MembersInjector(
      MembersInjector<ActivityDegreeDialogFragment> supertypeInjector,
      Provider<ActivityDegreeResolver> activityDegreeResolverProvider) {
    // Checked only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert activityDegreeResolverProvider != null;
    this.activityDegreeResolverProvider = activityDegreeResolverProvider;
  }

  @Override
  public void injectMembers(ActivityDegreeDialogFragment instance) {
    // Rejects a null instance before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call takes a new get from the provider, so whether fragments share a resolver depends
    // on the provider's scope.
    instance.activityDegreeResolver = activityDegreeResolverProvider.get();
  }

  /**
   * Static factory matching the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<ActivityDegreeDialogFragment> create(
      MembersInjector<ActivityDegreeDialogFragment> supertypeInjector,
      Provider<ActivityDegreeResolver> activityDegreeResolverProvider) {
    return new ActivityDegreeDialogFragment_MembersInjector(
        supertypeInjector, activityDegreeResolverProvider);
  }
}
