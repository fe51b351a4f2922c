/*
 * Dagger factory that builds a new GoalCalculator on every get call from four providers, casting
 * each value to the type the constructor expects.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public final class GoalCalculator_Factory implements Factory {
  private final Provider trainingStorageProvider;
  private final Provider foodStorageProvider;
  private final Provider trackerStorageProvider;
  private final Provider contextProvider;

  /**
   * Each provider is asserted non-null before it is stored; these checks run only when JVM
   * assertions are enabled.
   */
  public GoalCalculator_Factory(Provider trainingStorageProvider, Provider foodStorageProvider, Provider trackerStorageProvider, Provider contextProvider) {
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
    assert foodStorageProvider != null;
    this.foodStorageProvider = foodStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoalCalculator get() {
    // Providers are read in constructor order: training storage, food storage, tracker storage,
    // then context. A provider that returns the wrong type fails here with ClassCastException.
    return new GoalCalculator((TrainingStorage) trainingStorageProvider.get(), (FoodStorage) foodStorageProvider.get(), (TrackerStorage) trackerStorageProvider.get(), (Context) contextProvider.get());
  }

  /**
   * Static entry point that returns the same factory the constructor builds, typed as the raw
   * Factory interface.
   */
  public static Factory create(Provider trainingStorageProvider, Provider foodStorageProvider, Provider trackerStorageProvider, Provider contextProvider) {
    return new GoalCalculator_Factory(trainingStorageProvider, foodStorageProvider, trackerStorageProvider, contextProvider);
  }
}
