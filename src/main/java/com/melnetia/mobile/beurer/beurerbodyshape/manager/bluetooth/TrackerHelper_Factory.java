/*
 * Dagger factory for TrackerHelper. Each get() builds a new helper from whatever tracker, common
 * and scale storages the three providers return at that moment. Nothing is cached between calls.
 * The static create() wraps the constructor so callers can work with the Factory interface.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerHelper_Factory implements Factory<TrackerHelper> {
  private final Provider<TrackerStorage> trackerStorageProvider;

  private final Provider<CommonStorage> commonStorageProvider;

  private final Provider<ScaleStorage> scaleStorageProvider;

  public TrackerHelper_Factory(
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    // The null checks only run when the JVM has assertions enabled. Without them a null provider
    // is accepted here and only fails when get() dereferences it.
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  @Override
  public TrackerHelper get() {
    // The arguments go in the same order as the constructor's parameters. If the constructor's
    // parameter order changes, this call has to change with it.
    return new TrackerHelper(
        trackerStorageProvider.get(), commonStorageProvider.get(), scaleStorageProvider.get());
  }

  public static Factory<TrackerHelper> create(
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    return new TrackerHelper_Factory(
        trackerStorageProvider, commonStorageProvider, scaleStorageProvider);
  }
}
