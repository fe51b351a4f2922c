/*
 * Supplies the database name from ProvidingModule.provideDbName as a String Factory, rejecting
 * null with NullPointerException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;

public final class ProvidingModule_ProvideDbNameFactory
    implements Factory<String> {
  private final ProvidingModule module;

  public ProvidingModule_ProvideDbNameFactory(ProvidingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // The module returns a constant, so the null check only matters if that method changes.
    String name = module.provideDbName();
    if (name == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return name;
  }

  public static Factory<String> create(ProvidingModule module) {
    return new ProvidingModule_ProvideDbNameFactory(module);
  }
}
