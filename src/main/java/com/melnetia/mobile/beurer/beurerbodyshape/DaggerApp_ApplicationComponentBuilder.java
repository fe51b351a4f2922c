/*
 * Collects a ProvidingModule and builds the application component from it. providingModule must be
 * called with a non-null module before build, which otherwise throws IllegalStateException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule;

public final class DaggerApp_ApplicationComponentBuilder {
  ProvidingModule providingModule;

  DaggerApp_ApplicationComponentBuilder() {}

  public App.ApplicationComponent build() {
    if (providingModule == null) {
      throw new IllegalStateException("providingModule must be set");
    }
    // Delegates to DaggerApp_ApplicationComponent's own builder, passing the stored module on.
    return DaggerApp_ApplicationComponent.builder().providingModule(providingModule).build();
  }

  public DaggerApp_ApplicationComponentBuilder providingModule(ProvidingModule providingModule) {
    if (providingModule == null) {
      throw new NullPointerException("providingModule");
    }
    this.providingModule = providingModule;
    return this;
  }
}
