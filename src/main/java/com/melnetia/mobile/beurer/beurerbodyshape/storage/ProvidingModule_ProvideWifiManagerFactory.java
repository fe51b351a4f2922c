/*
 * Supplies the WifiManager looked up by ProvidingModule as a Factory and throws
 * NullPointerException if that lookup returns null.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import dagger.internal.Factory;

import android.net.wifi.WifiManager;

public final class ProvidingModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final ProvidingModule module;

  public ProvidingModule_ProvideWifiManagerFactory(ProvidingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WifiManager get() {
    WifiManager manager = module.provideWifiManager();
    // getSystemService can return null, and this check turns that into an immediate failure.
    if (manager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return manager;
  }

  public static Factory<WifiManager> create(ProvidingModule module) {
    return new ProvidingModule_ProvideWifiManagerFactory(module);
  }
}
