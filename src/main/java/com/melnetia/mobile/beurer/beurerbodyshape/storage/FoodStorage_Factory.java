/*
 * Builds FoodStorage from a Provider of SQLHelper, calling that provider each time get runs.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FoodStorage_Factory implements Factory<FoodStorage> {
  private final Provider<SQLHelper> dbProvider;

  public FoodStorage_Factory(Provider<SQLHelper> dbProvider) {
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public FoodStorage get() {
    return new FoodStorage(dbProvider.get());
  }

  public static Factory<FoodStorage> create(Provider<SQLHelper> dbProvider) {
    return new FoodStorage_Factory(dbProvider);
  }
}
