/*
 * Dagger factory for TrackerDateSyncRetriever. Each get() builds a new instance, passing in the
 * tracker and sleep storages that the two providers return at that moment. create() is a static
 * shortcut for the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerDateSyncRetriever_Factory implements Factory<TrackerDateSyncRetriever> {
  private final Provider<TrackerStorage> trackerStorageProvider;

  private final Provider<SleepStorage> sleepStorageProvider;

  public TrackerDateSyncRetriever_Factory(
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<SleepStorage> sleepStorageProvider) {
    // These null checks only run when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when get() is called.
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert sleepStorageProvider != null;
    this.sleepStorageProvider = sleepStorageProvider;
  }

  @Override
  public TrackerDateSyncRetriever get() {
    return new TrackerDateSyncRetriever(
        trackerStorageProvider.get(), sleepStorageProvider.get());
  }

  public static Factory<TrackerDateSyncRetriever> create(
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<SleepStorage> sleepStorageProvider) {
    return new TrackerDateSyncRetriever_Factory(trackerStorageProvider, sleepStorageProvider);
  }
}
