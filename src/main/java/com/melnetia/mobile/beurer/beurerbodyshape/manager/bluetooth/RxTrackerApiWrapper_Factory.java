/*
 * Dagger provider for RxTrackerApiWrapper. Each get() call builds a new wrapper from the Context
 * provider's current value, and that wrapper calls BleApi.getInstance with itself as listener.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxTrackerApiWrapper_Factory implements Factory<RxTrackerApiWrapper> {
  private final Provider<Context> contextProvider;

  public RxTrackerApiWrapper_Factory(Provider<Context> contextProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider fails later,
    // in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxTrackerApiWrapper get() {
    return new RxTrackerApiWrapper(contextProvider.get());
  }

  public static Factory<RxTrackerApiWrapper> create(Provider<Context> contextProvider) {
    return new RxTrackerApiWrapper_Factory(contextProvider);
  }
}
