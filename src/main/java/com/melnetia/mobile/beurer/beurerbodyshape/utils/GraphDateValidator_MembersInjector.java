/*
 * Dagger injector that sets GraphDateValidator's commonStorage field to the provider's value on
 * each injectMembers call; a null instance throws NullPointerException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

public final class GraphDateValidator_MembersInjector implements MembersInjector {
  private final Provider commonStorageProvider;

  public GraphDateValidator_MembersInjector(Provider commonStorageProvider) {
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
  }

  public void injectMembers(GraphDateValidator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigning the package-private field directly works only because this class is in the same
    // package.
    instance.commonStorage = (CommonStorage) commonStorageProvider.get();
  }

  @Override
  public void injectMembers(Object instance) {
    // An argument that is not a GraphDateValidator throws ClassCastException here.
    injectMembers((GraphDateValidator) instance);
  }

  public static MembersInjector create(Provider commonStorageProvider) {
    return new GraphDateValidator_MembersInjector(commonStorageProvider);
  }
}
