/*
 * Dagger factory that builds a new TrackerStorage on every get(), taking an SQLHelper and a
 * SimpleDB from the two providers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;

public final class TrackerStorage_Factory implements Factory {
  private final javax.inject.Provider dbProvider;

  private final javax.inject.Provider simpleDBProvider;

  public TrackerStorage_Factory(
      javax.inject.Provider dbProvider,
      javax.inject.Provider simpleDBProvider) {
    // These asserts only check when Java assertions are enabled; otherwise a null provider passes
    // unnoticed.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert simpleDBProvider != null;
    this.simpleDBProvider = simpleDBProvider;
  }

  @Override
  public TrackerStorage get() {
    // The raw providers are cast here, so a provider of the wrong type fails with
    // ClassCastException only when get() runs.
    return new TrackerStorage((SQLHelper) dbProvider.get(), (SimpleDB) simpleDBProvider.get());
  }

  public static Factory create(
      javax.inject.Provider dbProvider,
      javax.inject.Provider simpleDBProvider) {
    return new TrackerStorage_Factory(dbProvider, simpleDBProvider);
  }
}
