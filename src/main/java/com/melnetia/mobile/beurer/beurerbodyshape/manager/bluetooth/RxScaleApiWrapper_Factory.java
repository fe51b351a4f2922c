/*
 * Dagger factory that builds a new RxScaleApiWrapper, and with it a new scale controller, from the
 * provided Context on every get call.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxScaleApiWrapper_Factory implements Factory<RxScaleApiWrapper> {
  private final Provider<Context> contextProvider;

  public RxScaleApiWrapper_Factory(Provider<Context> contextProvider) {
    // Asserts only run when enabled, so otherwise a null provider fails later, at get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxScaleApiWrapper get() {
    return new RxScaleApiWrapper(contextProvider.get());
  }

  public static Factory<RxScaleApiWrapper> create(Provider<Context> contextProvider) {
    return new RxScaleApiWrapper_Factory(contextProvider);
  }
}
