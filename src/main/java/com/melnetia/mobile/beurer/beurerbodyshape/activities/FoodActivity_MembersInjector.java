/*
 * Injects a FoodActivity. injectMembers rejects a null target, lets the supertype injector fill
 * the inherited fields, then assigns foodStorage from its provider. create simply forwards to the
 * constructor, which keeps both collaborators for every later call.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;

public final class FoodActivity_MembersInjector implements MembersInjector<FoodActivity> {
  private final MembersInjector<? super FoodActivity> supertypeInjector;
  private final Provider<FoodStorage> foodStorageProvider;

  public FoodActivity_MembersInjector(
      MembersInjector<? super FoodActivity> supertypeInjector,
      Provider<FoodStorage> foodStorageProvider) {
    // The asserts check for null only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert foodStorageProvider != null;
    this.foodStorageProvider = foodStorageProvider;
  }

  public static MembersInjector<FoodActivity> create(
      MembersInjector<? super FoodActivity> supertypeInjector,
      Provider<FoodStorage> foodStorageProvider) {
    return new FoodActivity_MembersInjector(supertypeInjector, foodStorageProvider);
  }

  @Override
  public void injectMembers(FoodActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.foodStorage = foodStorageProvider.get();
  }
}
