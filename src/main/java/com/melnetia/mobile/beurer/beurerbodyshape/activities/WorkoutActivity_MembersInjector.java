/*
 * Fills the injected field of WorkoutActivity by first running BaseActivity's injector and then
 * setting trainingStorage from its provider. The static create method builds an instance from the
 * two injectors' dependencies.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<TrainingStorage> trainingStorageProvider;

  public WorkoutActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TrainingStorage> trainingStorageProvider) {
    // These checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
  }

  /**
   * A null instance is rejected with a NullPointerException, and the provider is queried again on
   * every injection.
   */
  @Override
  public void injectMembers(WorkoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.trainingStorage = trainingStorageProvider.get();
  }

  public static MembersInjector<WorkoutActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TrainingStorage> trainingStorageProvider) {
    return new WorkoutActivity_MembersInjector(supertypeInjector, trainingStorageProvider);
  }
}
