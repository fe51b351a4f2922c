/*
 * Exposes ProvidingModule's application context as a Factory and throws NullPointerException if
 * the module returns null.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;

import android.content.Context;

public final class ProvidingModule_ProvideApplicationContextFactory
    implements Factory<Context> {
  private final ProvidingModule module;

  public ProvidingModule_ProvideApplicationContextFactory(ProvidingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideApplicationContext();
    // The null check makes a missing context fail here, at lookup time, rather than later in a
    // consumer.
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  public static Factory<Context> create(ProvidingModule module) {
    return new ProvidingModule_ProvideApplicationContextFactory(module);
  }
}
