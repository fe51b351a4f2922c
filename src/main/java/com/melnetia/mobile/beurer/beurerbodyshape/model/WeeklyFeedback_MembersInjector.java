/*
 * Fills the two injected fields of a WeeklyFeedback, appContext and commonStorage, from their
 * providers. These are the fields that WeeklyFeedback.of relies on before it opens its store.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class WeeklyFeedback_MembersInjector implements MembersInjector<WeeklyFeedback> {
  private final Provider<Context> appContextProvider;
  private final Provider<CommonStorage> commonStorageProvider;

  public WeeklyFeedback_MembersInjector(
      Provider<Context> appContextProvider, Provider<CommonStorage> commonStorageProvider) {
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  public static MembersInjector<WeeklyFeedback> create(
      Provider<Context> appContextProvider, Provider<CommonStorage> commonStorageProvider) {
    return new WeeklyFeedback_MembersInjector(appContextProvider, commonStorageProvider);
  }

  @Override
  public void injectMembers(WeeklyFeedback instance) {
    // A null instance fails at once with a clear message; otherwise each provider is asked again
    // on every call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appContext = appContextProvider.get();
    instance.commonStorage = commonStorageProvider.get();
  }
}
