/*
 * Dagger factory for ChartComponentHelper that keeps one provider per constructor argument. Each
 * get() asks all five providers for their current values and passes them in the constructor's
 * order: scale, common, tracker, presentation mode, sleep. create is the static entry point used
 * to build the factory.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class ChartComponentHelper_Factory implements Factory<ChartComponentHelper> {
  private final Provider<ScaleStorage> scaleStorageProvider;

  private final Provider<CommonStorage> commonStorageProvider;

  private final Provider<TrackerStorage> trackerStorageProvider;

  private final Provider<PresentationModeProvider> presentationModeProvider;
  private final Provider<SleepStorage> sleepStorageProvider;

  public ChartComponentHelper_Factory(Provider<ScaleStorage> scaleStorageProvider, Provider<CommonStorage> commonStorageProvider, Provider<TrackerStorage> trackerStorageProvider, Provider<PresentationModeProvider> presentationModeProvider, Provider<SleepStorage> sleepStorageProvider){
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and get() fails with a NullPointerException.
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert presentationModeProvider != null;
    this.presentationModeProvider = presentationModeProvider;
    assert sleepStorageProvider != null;
    this.sleepStorageProvider = sleepStorageProvider;
  }

  @Override
  public ChartComponentHelper get() {
    // Every call builds a new helper, each with its own empty step-goal cache.
    return new ChartComponentHelper(scaleStorageProvider.get(), commonStorageProvider.get(), trackerStorageProvider.get(), presentationModeProvider.get(), sleepStorageProvider.get());
  }

  public static Factory<ChartComponentHelper> create(Provider<ScaleStorage> scaleStorageProvider, Provider<CommonStorage> commonStorageProvider, Provider<TrackerStorage> trackerStorageProvider, Provider<PresentationModeProvider> presentationModeProvider, Provider<SleepStorage> sleepStorageProvider) {
    return new ChartComponentHelper_Factory(scaleStorageProvider, commonStorageProvider, trackerStorageProvider, presentationModeProvider, sleepStorageProvider);
  }
}
