/*
 * Supplies the SimpleDB for CommonStorage by passing the context from the provider to
 * ProvidingModule.provideCommonStorage. A null result is rejected with NullPointerException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ProvidingModule_ProvideCommonStorageFactory
    implements Factory<SimpleDB> {
  private final ProvidingModule module;
  private final Provider<Context> contextProvider;

  public ProvidingModule_ProvideCommonStorageFactory(
      ProvidingModule module,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleDB get() {
    // The provider is called on each get, so each call creates a new SimpleDB object.
    SimpleDB db = module.provideCommonStorage(contextProvider.get());
    // Throwing here keeps null from reaching the CommonStorage constructor.
    if (db == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return db;
  }

  public static Factory<SimpleDB> create(
      ProvidingModule module,
      Provider<Context> contextProvider) {
    return new ProvidingModule_ProvideCommonStorageFactory(module, contextProvider);
  }
}
