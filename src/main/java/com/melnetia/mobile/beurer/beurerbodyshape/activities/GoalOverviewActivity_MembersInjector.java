/*
 * Injects a GoalOverviewActivity. After a null check, the BaseActivity injector fills the
 * inherited fields, then goalCalculator, the four storages and localizer are each assigned from
 * their own provider. These are the collaborators setNewDate reads on every render. create only
 * forwards its arguments to the constructor in the same order.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class GoalOverviewActivity_MembersInjector implements MembersInjector<GoalOverviewActivity> {
  /**
   * Typed to BaseActivity exactly rather than a wildcard as in FoodActivity's injector; the
   * activity is passed to it as its supertype.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<GoalCalculator> goalCalculatorProvider;
  private final Provider<CommonStorage> commonStorageProvider;
  private final Provider<TrackerStorage> trackerStorageProvider;
  private final Provider<FoodStorage> foodStorageProvider;
  private final Provider<TrainingStorage> trainingStorageProvider;
  private final Provider<Localizer> localizerProvider;

  public GoalOverviewActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoalCalculator> goalCalculatorProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider,
      Provider<Localizer> localizerProvider) {
    // The asserts fire only with assertions enabled; otherwise a null provider is stored and
    // throws only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert goalCalculatorProvider != null;
    this.goalCalculatorProvider = goalCalculatorProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert trackerStorageProvider != null;
    this.trackerStorageProvider = trackerStorageProvider;
    assert foodStorageProvider != null;
    this.foodStorageProvider = foodStorageProvider;
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
  }

  public static MembersInjector<GoalOverviewActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoalCalculator> goalCalculatorProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<TrackerStorage> trackerStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider,
      Provider<Localizer> localizerProvider) {
    return new GoalOverviewActivity_MembersInjector(
        supertypeInjector,
        goalCalculatorProvider,
        commonStorageProvider,
        trackerStorageProvider,
        foodStorageProvider,
        trainingStorageProvider,
        localizerProvider);
  }

  @Override
  public void injectMembers(GoalOverviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so inherited fields are set before this class's own. Each provider's get is
    // called on every injection, and whether it returns a shared instance depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.goalCalculator = goalCalculatorProvider.get();
    instance.commonStorage = commonStorageProvider.get();
    instance.trackerStorage = trackerStorageProvider.get();
    instance.foodStorage = foodStorageProvider.get();
    instance.trainingStorage = trainingStorageProvider.get();
    instance.localizer = localizerProvider.get();
  }
}
