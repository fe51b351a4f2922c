/*
 * Supplies WeeklyFeedbackHelper instances through Dagger's Factory interface. It keeps one
 * Provider per storage type, and on each get it asks every provider for its storage and passes
 * them to the helper's constructor. Each get builds a new helper, so the week dates are taken from
 * the day of that call.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public final class WeeklyFeedbackHelper_Factory implements Factory<WeeklyFeedbackHelper> {
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<ScaleStorage> scaleStorageProvider;
  private final Provider<FoodStorage> foodStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;
  private final Provider<TrainingStorage> trainingStorageProvider;

  public WeeklyFeedbackHelper_Factory(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider fails
    // later, inside get.
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert scaleStorageProvider != null;
    this.scaleStorageProvider = scaleStorageProvider;
    assert foodStorageProvider != null;
    this.foodStorageProvider = foodStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
  }

  @Override
  public WeeklyFeedbackHelper get() {
    // Argument order must match the WeeklyFeedbackHelper constructor: common, scale, food,
    // tracker, then training storage.
    return new WeeklyFeedbackHelper(
        commonStorageProvider.get(),
        scaleStorageProvider.get(),
        foodStorageProvider.get(),
        trackerStorageProvider.get(),
        trainingStorageProvider.get());
  }

  /**
   * Static counterpart of the constructor, returning the instance typed as Factory.
   */
  public static Factory<WeeklyFeedbackHelper> create(
      Provider<CommonStorage> commonStorageProvider,
      Provider<ScaleStorage> scaleStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider) {
    return new WeeklyFeedbackHelper_Factory(
        commonStorageProvider,
        scaleStorageProvider,
        foodStorageProvider,
        trackerStorageProvider,
        trainingStorageProvider);
  }
}
