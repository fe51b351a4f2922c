/*
 * A Dagger factory that makes a Localizer from an injected Context provider.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class Localizer_Factory implements Factory<Localizer> {
  private final Provider<Context> contextProvider;

  public Localizer_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Localizer get() {
    // Asks the provider for a Context on every call and returns a new Localizer each time, because
    // nothing is cached here.
    return new Localizer(contextProvider.get());
  }

  public static Factory<Localizer> create(Provider<Context> contextProvider) {
    return new Localizer_Factory(contextProvider);
  }
}
