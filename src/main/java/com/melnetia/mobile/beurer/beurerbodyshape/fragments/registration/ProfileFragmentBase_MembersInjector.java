/*
 * Dagger MembersInjector that fills ProfileFragmentBase's storage, resolver and localizer fields
 * from providers. create or the constructor stores the supertype injector and five providers. Each
 * injectMembers call first runs the supertype injector, then assigns one fresh provider result to
 * each field.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class ProfileFragmentBase_MembersInjector implements MembersInjector<ProfileFragmentBase> {
  private final MembersInjector<? super ProfileFragmentBase> supertypeInjector;
  private final Provider<ScaleStorage> scaleStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ActivityDegreeResolver> activityDegreeResolverProvider;
  private final Provider<Localizer> localizerProvider;

  public ProfileFragmentBase_MembersInjector(
      MembersInjector<? super ProfileFragmentBase> supertypeInjector,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ActivityDegreeResolver> activityDegreeResolverProvider,
      Provider<Localizer> localizerProvider) {  
    // These null checks run only when the JVM has assertions enabled. Without them, a null
    // provider is stored and only fails at get() during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert activityDegreeResolverProvider != null;
    this.activityDegreeResolverProvider = activityDegreeResolverProvider;
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
  }

  /**
   * Static factory that simply forwards all six arguments to the constructor.
   */
  public static MembersInjector<ProfileFragmentBase> create(
      MembersInjector<? super ProfileFragmentBase> supertypeInjector,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ActivityDegreeResolver> activityDegreeResolverProvider,
      Provider<Localizer> localizerProvider) {  
      return new ProfileFragmentBase_MembersInjector(
          supertypeInjector,
          scaleStorageProvider,
          trackerStorageProvider,
          commonStorageProvider,
          activityDegreeResolverProvider,
          localizerProvider);
  }

  @Override
  public void injectMembers(ProfileFragmentBase instance) {
    // An explicit check, so a null fragment gets a clear message instead of failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields. This means the supertype's
    // fields are already set when these assignments run.
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection, so whether two fragments share a storage object
    // depends on how the provider is scoped.
    instance.scaleStorage = scaleStorageProvider.get();
    instance.trackerStorage = trackerStorageProvider.get();
    instance.commonStorage = commonStorageProvider.get();
    instance.activityDegreeResolver = activityDegreeResolverProvider.get();
    instance.localizer = localizerProvider.get();
  }
}
