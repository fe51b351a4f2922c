/*
 * Fills TrainingActivity's injected fields: the base-class injector runs first, then
 * trainingStorage is taken from its provider. The static create method builds the injector from
 * both dependencies.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public final class TrainingActivity_MembersInjector implements MembersInjector<TrainingActivity> {
  private final MembersInjector<TrackingBaseActivity> supertypeInjector;
  private final Provider<TrainingStorage> trainingStorageProvider;

  public TrainingActivity_MembersInjector(
      MembersInjector<TrackingBaseActivity> supertypeInjector,
      Provider<TrainingStorage> trainingStorageProvider) {
    // These null checks take effect only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
  }

  public static MembersInjector<TrainingActivity> create(
    MembersInjector<TrackingBaseActivity> supertypeInjector,
    Provider<TrainingStorage> trainingStorageProvider) {
    return new TrainingActivity_MembersInjector(supertypeInjector, trainingStorageProvider);
  }

  @Override
  public void injectMembers(TrainingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base type's fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.trainingStorage = trainingStorageProvider.get();
  }
}
