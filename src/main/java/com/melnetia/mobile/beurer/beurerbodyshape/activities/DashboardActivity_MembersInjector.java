/*
 * Dagger members injector that fills the injectable fields of a DashboardActivity. injectMembers
 * first runs the BaseActivity injector on the same instance, then asks each of six providers for a
 * value and assigns it straight to the matching activity field. The providers are fixed at
 * construction, either through the constructor or through the equivalent static create factory. A
 * provider's get is called again on every injection, so whether instances are shared depends on
 * that provider's own scoping. The fields are written directly, so they must stay non-private in
 * DashboardActivity.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedbackHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;

public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  /**
   * Injector for the superclass part, run before the subclass fields.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<GoalCalculator> goalCalculatorProvider;

  private final Provider<CommonStorage> commonStorageProvider;

  private final Provider<FoodTipsStorage> foodTipStorageProvider;

  private final Provider<FoodStorage> foodStorageProvider;

  private final Provider<TrainingStorage> trainingStorageProvider;

  private final Provider<WeeklyFeedbackHelper> weeklyFeedbackHelperProvider;

  public DashboardActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoalCalculator> goalCalculatorProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<FoodTipsStorage> foodTipStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider,
      Provider<WeeklyFeedbackHelper> weeklyFeedbackHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert goalCalculatorProvider != null;
    this.goalCalculatorProvider = goalCalculatorProvider;
    assert commonStorageProvider != null;
    this.commonStorageProvider = commonStorageProvider;
    assert foodTipStorageProvider != null;
    this.foodTipStorageProvider = foodTipStorageProvider;
    assert foodStorageProvider != null;
    this.foodStorageProvider = foodStorageProvider;
    assert trainingStorageProvider != null;
    this.trainingStorageProvider = trainingStorageProvider;
    assert weeklyFeedbackHelperProvider != null;
    this.weeklyFeedbackHelperProvider = weeklyFeedbackHelperProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<DashboardActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GoalCalculator> goalCalculatorProvider,
      Provider<CommonStorage> commonStorageProvider,
      Provider<FoodTipsStorage> foodTipStorageProvider,
      Provider<FoodStorage> foodStorageProvider,
      Provider<TrainingStorage> trainingStorageProvider,
      Provider<WeeklyFeedbackHelper> weeklyFeedbackHelperProvider) {
    return new DashboardActivity_MembersInjector(
        supertypeInjector,
        goalCalculatorProvider,
        commonStorageProvider,
        foodTipStorageProvider,
        foodStorageProvider,
        trainingStorageProvider,
        weeklyFeedbackHelperProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // A null target fails fast with an explicit message instead of failing inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so the BaseActivity state is in place before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each get is called once per injection, in the order the fields are declared.
    instance.goalCalculator = goalCalculatorProvider.get();
    instance.commonStorage = commonStorageProvider.get();
    instance.foodTipStorage = foodTipStorageProvider.get();
    instance.foodStorage = foodStorageProvider.get();
    instance.trainingStorage = trainingStorageProvider.get();
    instance.weeklyFeedbackHelper = weeklyFeedbackHelperProvider.get();
  }
}
