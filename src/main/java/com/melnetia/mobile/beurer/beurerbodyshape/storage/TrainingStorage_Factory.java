/*
 * Dagger factory that builds a new TrainingStorage on every get(), taking an SQLHelper and a
 * SimpleDB from the two providers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;

public final class TrainingStorage_Factory implements Factory {
  private final javax.inject.Provider dbProvider;

  private final javax.inject.Provider simpleDBProvider;

  public TrainingStorage_Factory(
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
  public TrainingStorage get() {
    // The raw providers are cast here, so a provider of the wrong type fails with
    // ClassCastException only when get() runs.
    return new TrainingStorage((SQLHelper) dbProvider.get(), (SimpleDB) simpleDBProvider.get());
  }

  public static Factory create(
      javax.inject.Provider dbProvider,
      javax.inject.Provider simpleDBProvider) {
    return new TrainingStorage_Factory(dbProvider, simpleDBProvider);
  }
}
