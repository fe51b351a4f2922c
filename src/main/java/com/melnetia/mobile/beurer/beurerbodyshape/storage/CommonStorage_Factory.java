/*
 * Builds CommonStorage from three javax.inject Providers, calling each provider every time get
 * runs. Whether the resulting SimpleDB, ScaleStorage and TrackerStorage instances are shared
 * therefore depends on the providers passed in.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommonStorage_Factory implements Factory<CommonStorage> {
  private final Provider<SimpleDB> simpleDBProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;

  public CommonStorage_Factory(
      Provider<SimpleDB> simpleDBProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // provider fails later in get.
    assert simpleDBProvider != null;
    this.simpleDBProvider = simpleDBProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
  }

  @Override
  public CommonStorage get() {
    return new CommonStorage(
        simpleDBProvider.get(), scaleStorageProvider.get(), trackerStorageProvider.get());
  }

  /**
   * This static helper only wraps the constructor and keeps the same argument order.
   */
  public static Factory<CommonStorage> create(
      Provider<SimpleDB> simpleDBProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    return new CommonStorage_Factory(simpleDBProvider, scaleStorageProvider, trackerStorageProvider);
  }
}
