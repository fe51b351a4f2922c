/*
 * Builds a new ScaleStorage on each get() call by pulling the SQLHelper, SimpleDB and
 * TrackerStorage from their providers at that moment. The instances are only shared if those
 * providers return shared ones. create is a static shortcut for the constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScaleStorage_Factory implements Factory<ScaleStorage> {
  private final Provider<SQLHelper> dbProvider;
  private final Provider<SimpleDB> spProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;

  public ScaleStorage_Factory(
      Provider<SQLHelper> dbProvider,
      Provider<SimpleDB> spProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider fails later
    // with a NullPointerException inside get().
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert spProvider != null;
    this.spProvider = spProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
  }

  @Override
  public ScaleStorage get() {
    // The order of these arguments must match the ScaleStorage constructor: SQL helper, then
    // SimpleDB, then TrackerStorage.
    return new ScaleStorage(dbProvider.get(), spProvider.get(), trackerStorageProvider.get());
  }

  public static Factory<ScaleStorage> create(
      Provider<SQLHelper> dbProvider,
      Provider<SimpleDB> spProvider,
      Provider<TrackerStorage> trackerStorageProvider) {
    return new ScaleStorage_Factory(dbProvider, spProvider, trackerStorageProvider);
  }
}
