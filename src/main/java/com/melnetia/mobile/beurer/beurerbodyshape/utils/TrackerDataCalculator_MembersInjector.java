/*
 * Fills the three @Inject storage fields of a TrackerDataCalculator from providers handed over
 * once at creation. Each injectMembers call asks every provider again, so whether calculators
 * share storage instances depends on how those providers are scoped.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerDataCalculator_MembersInjector implements MembersInjector<TrackerDataCalculator> {
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;

  public TrackerDataCalculator_MembersInjector(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    // These checks run only when assertions are enabled; without them a null provider is stored
    // and only shows up when injectMembers calls it.
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
  }

  public static MembersInjector<TrackerDataCalculator> create(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    return new TrackerDataCalculator_MembersInjector(
        commonStorageProvider, scaleStorageProvider, trackerStorageProvider);
  }

  @Override
  public void injectMembers(TrackerDataCalculator instance) {
    // Refusing null up front gives a clear message instead of a failure on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works because TrackerDataCalculator declares them
    // package-visible.
    instance.commonStorage = commonStorageProvider.get();
    instance.scaleStorage = scaleStorageProvider.get();
    instance.trackerStorage = trackerStorageProvider.get();
  }
}
