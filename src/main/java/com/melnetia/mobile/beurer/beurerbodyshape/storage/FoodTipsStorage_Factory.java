/*
 * Builds FoodTipsStorage from Providers of SQLHelper and CommonStorage, calling both each time get
 * runs. The CommonStorage it receives is what the built object uses for sign-up dates, so the
 * provider decides which instance is shared.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FoodTipsStorage_Factory implements Factory<FoodTipsStorage> {
  private final Provider<SQLHelper> dbProvider;

  private final Provider<CommonStorage> commonStorageProvider;

  public FoodTipsStorage_Factory(
      Provider<SQLHelper> dbProvider, Provider<CommonStorage> commonStorageProvider) {
    // These asserts are checked only when assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  @Override
  public FoodTipsStorage get() {
    return new FoodTipsStorage(dbProvider.get(), commonStorageProvider.get());
  }

  public static Factory<FoodTipsStorage> create(
      Provider<SQLHelper> dbProvider, Provider<CommonStorage> commonStorageProvider) {
    return new FoodTipsStorage_Factory(dbProvider, commonStorageProvider);
  }
}
