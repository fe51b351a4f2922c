/*
 * Dagger factory that builds a PresentationModeProvider from injected Context and CommonStorage
 * providers. Each get() call creates a new instance and fetches both dependencies at that moment.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class PresentationModeProvider_Factory implements Factory<PresentationModeProvider>
{
  private final Provider<Context> contextProvider;
  private final Provider<CommonStorage> commonStorageProvider;

  public PresentationModeProvider_Factory(Provider<Context> contextProvider, Provider<CommonStorage> commonStorageProvider)
  {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later in get().
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
    assert (commonStorageProvider != null);
    this.commonStorageProvider = commonStorageProvider;
  }

  @Override
  public PresentationModeProvider get()
  {
    // Nothing is cached here; any scoping is left to whatever wraps this factory.
    return new PresentationModeProvider(
        contextProvider.get(),
        commonStorageProvider.get());
  }

  public static Factory<PresentationModeProvider> create(Provider<Context> contextProvider, Provider<CommonStorage> commonStorageProvider)
  {
    return new PresentationModeProvider_Factory(contextProvider, commonStorageProvider);
  }
}
