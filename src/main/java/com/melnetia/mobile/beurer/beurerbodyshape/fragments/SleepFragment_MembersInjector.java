/*
 * Fills a SleepFragment's injected fields from Dagger providers. The supertype injector first
 * populates the inherited members, then each of the five providers is asked for a value that is
 * written straight into the matching fragment field. The providers are fixed at construction.
 * get() is called again on every injectMembers call, so whether the fragments share instances
 * depends on how those providers are scoped.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;

public final class SleepFragment_MembersInjector implements MembersInjector<SleepFragment> {
  /**
   * Handles the members declared in SleepFragment's superclasses, which this class does not set
   * itself.
   */
  private final MembersInjector<? super SleepFragment> supertypeInjector;
  private final Provider<SleepStorage> sleepStorageProvider;
  private final Provider<ChartComponentHelper> chartComponentHelperProvider;
  private final Provider<TrackerManager> trackerManagerProvider;
  private final Provider<Localizer> localizerProvider;
  private final Provider<PresentationModeProvider> presentationModeProvider;

  public SleepFragment_MembersInjector(MembersInjector<? super SleepFragment> supertypeInjector, Provider<SleepStorage> sleepStorageProvider, Provider<ChartComponentHelper> chartComponentHelperProvider, Provider<TrackerManager> trackerManagerProvider, Provider<Localizer> localizerProvider, Provider<PresentationModeProvider> presentationModeProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert supertypeInjector != null;

    this.supertypeInjector = supertypeInjector;
    assert sleepStorageProvider != null;

    this.sleepStorageProvider = sleepStorageProvider;
    assert chartComponentHelperProvider != null;

    this.chartComponentHelperProvider = chartComponentHelperProvider;
    assert trackerManagerProvider != null;

    this.trackerManagerProvider = trackerManagerProvider;
    assert localizerProvider != null;

    this.localizerProvider = localizerProvider;
    assert presentationModeProvider != null;

    this.presentationModeProvider = presentationModeProvider;
  }

  /**
   * Static factory that takes the same arguments in the same order as the constructor and simply
   * forwards them.
   */
  public static MembersInjector<SleepFragment> create(MembersInjector<? super SleepFragment> supertypeInjector, Provider<SleepStorage> sleepStorageProvider, Provider<ChartComponentHelper> chartComponentHelperProvider, Provider<TrackerManager> trackerManagerProvider, Provider<Localizer> localizerProvider, Provider<PresentationModeProvider> presentationModeProvider) {
    return new SleepFragment_MembersInjector(supertypeInjector, sleepStorageProvider, chartComponentHelperProvider, trackerManagerProvider, localizerProvider, presentationModeProvider);
  }

  /**
   * A null fragment is rejected with a NullPointerException before any provider is consulted.
   */
  public void injectMembers(SleepFragment instance) {
    if(instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Inherited members are injected before the fragment's own five fields.
      this.supertypeInjector.injectMembers(instance);
      instance.sleepStorage = (SleepStorage)this.sleepStorageProvider.get();
      instance.chartComponentHelper = (ChartComponentHelper)this.chartComponentHelperProvider.get();
      instance.trackerManager = (TrackerManager)this.trackerManagerProvider.get();
      instance.localizer = (Localizer)this.localizerProvider.get();
      // The injector field holds a Provider of PresentationModeProvider; the fragment field
      // receives the value that provider returns, not the provider itself.
      instance.presentationModeProvider = (PresentationModeProvider)this.presentationModeProvider.get();
    }
  }
}
