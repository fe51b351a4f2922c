/*
 * Supplies ScaleCalculator instances for Dagger. The create() method wraps the two storage
 * providers, and each get() asks both providers for their current values and builds a new
 * calculator. No calculator is cached here, so whether calculators share storage objects depends
 * only on how those providers are scoped.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScaleCalculator_Factory implements Factory<ScaleCalculator> {
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;

  public ScaleCalculator_Factory(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
  }

  @Override
  public ScaleCalculator get() {
    // The arguments follow the constructor's order: common storage first, then scale storage.
    return new ScaleCalculator(commonStorageProvider.get(), scaleStorageProvider.get());
  }

  public static Factory<ScaleCalculator> create(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider) {
    return new ScaleCalculator_Factory(commonStorageProvider, scaleStorageProvider);
  }
}
