/*
 * Dagger factory that builds a new ActivityDegreeResolver on every get call, casting the
 * provider's value to the Context it needs.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ActivityDegreeResolver_Factory implements Factory {
  private final Provider contextProvider;

  public ActivityDegreeResolver_Factory(Provider contextProvider) {
    // This assert runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityDegreeResolver get() {
    return new ActivityDegreeResolver((Context) contextProvider.get());
  }

  public static Factory create(Provider contextProvider) {
    return new ActivityDegreeResolver_Factory(contextProvider);
  }
}
