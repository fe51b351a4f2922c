/*
 * Dagger factory that builds a new BluetoothManager from the provided Context on every get call,
 * without caching instances.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothManager_Factory implements Factory<BluetoothManager> {
  private final Provider<Context> cProvider;

  public BluetoothManager_Factory(Provider<Context> cProvider) {
    // Asserts only run when enabled, so otherwise a null provider fails later, at get.
    assert cProvider != null;
    this.cProvider = cProvider;
  }

  @Override
  public BluetoothManager get() {
    return new BluetoothManager(cProvider.get());
  }

  public static Factory<BluetoothManager> create(Provider<Context> cProvider) {
    return new BluetoothManager_Factory(cProvider);
  }
}
