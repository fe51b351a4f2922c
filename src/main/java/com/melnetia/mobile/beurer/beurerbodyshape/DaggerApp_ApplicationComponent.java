/*
 * Wires the app's storage, Bluetooth, chart and calculation objects into one object graph, and
 * fills the dependency fields of activities, fragments, dialogs, views and helpers when asked. A
 * caller gets a Builder, hands it a ProvidingModule and calls build(). build() runs the
 * constructor, which calls initialize once to create every provider and members injector in
 * dependency order. Most providers are wrapped in DoubleCheck, so all injection targets share one
 * instance per component; the few unwrapped ones make a fresh object on each request. Each inject
 * overload forwards its argument to the matching injector, and the two accessors hand out the
 * shared CommonStorage and application Context.
 */
package com.melnetia.mobile.beurer.beurerbodyshape;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.GoalOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.GoalOverviewActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.HistoryActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.HistoryActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.MyProfileActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ScaleActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SplashScreenActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SplashScreenActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerSettingsFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrainingActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrainingActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WeightAddEditActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WeightAddEditActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WorkoutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WorkoutActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.UnknownMeasurementAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.UnknownMeasurementAdapter_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ActivityDegreeDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ActivityDegreeDialogFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiRealisticDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiRealisticDialogFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.SleepTargetDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.SleepTargetDialogFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.DetailedChartFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.DetailedChartFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.FoodTipViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.FoodTipViewPagerItemFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.ProgressViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.ProgressViewPagerItemFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.SleepFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.SleepFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.DevicePickerFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.DevicePickerFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.FitnessPlanFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.FitnessPlanFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.TrackerSetupFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.TrackerSetupFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.AvailableDevicesFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.AvailableDevicesFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ProfileFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsNewUserProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsNewUserProfileFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserAssignFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserAssignFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserSettingsFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.UnknownMeasurementFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.UnknownMeasurementFragment_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.RxScaleApiWrapper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.RxTrackerApiWrapper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedbackHelper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideApplicationContextFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideCommonStorageFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideDbNameFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideScaleStorageFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideSleepStorageFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideTrackerStorageFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule_ProvideTrainingStorageFactory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GraphDateValidator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GraphDateValidator_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper_Factory;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.HistoryDiagram;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.HistoryDiagram_MembersInjector;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider_Factory;

/**
 * Implements App.ApplicationComponent. Its whole state is the set of provider and injector fields
 * assigned in initialize, and nothing reassigns them afterwards. The constructor is
 * package-private, so outside the package an instance can only be obtained through
 * Builder.build().
 */
public final class DaggerApp_ApplicationComponent implements App.ApplicationComponent {
  /**
   * Fills App's fields with the shared common, scale and tracker storages and the Bluetooth
   * manager. It is declared first but assigned partway through initialize, only after those four
   * providers exist.
   */
  private MembersInjector appMembersInjector;

  /**
   * Application Context from the ProvidingModule, cached after the first get(). Nearly every
   * storage input and both Bluetooth API wrappers are built from it, so initialize creates it
   * first.
   */
  private Provider provideApplicationContextProvider;

  /**
   * Module-provided input that CommonStorage is built on. It is not the CommonStorage itself,
   * which comes from commonStorageProvider.
   */
  private Provider provideCommonStorageProvider;

  /**
   * Database name from the module; in this class only the SQL helper consumes it.
   */
  private Provider provideDbNameProvider;

  /**
   * One cached SQL helper handed to the tracker, scale, sleep, training, food-tip and food
   * storages, so all six share the same helper instance.
   */
  private Provider sQLHelperProvider;

  /**
   * Module-provided input for ScaleStorage, built from the application context.
   */
  private Provider provideScaleStorageProvider;

  /**
   * Module-provided input for TrackerStorage, built from the application context.
   */
  private Provider provideTrackerStorageProvider;

  /**
   * Cached TrackerStorage. ScaleStorage and CommonStorage both depend on it, so it must be
   * assigned before either of them.
   */
  private Provider trackerStorageProvider;

  private Provider scaleStorageProvider;

  /**
   * Cached CommonStorage, the most widely injected dependency here and the one returned by
   * commonStorage().
   */
  private Provider commonStorageProvider;

  private Provider provideSleepStorageProvider;

  /**
   * Cached SleepStorage, built from the shared SQL helper and the module's sleep input.
   */
  private Provider sleepStorageProvider;

  private Provider presentationModeProvider;

  /**
   * Not cached: every get() makes a new ChartComponentHelper, so each chart-using target receives
   * its own.
   */
  private Provider chartComponentHelperProvider;

  private Provider rxTrackerApiWrapperProvider;

  /**
   * Not cached: TrackerManager and BaseActivity each receive a separate TrackerHelper built over
   * the shared storages.
   */
  private Provider trackerHelperProvider;

  private Provider bluetoothManagerProvider;

  /**
   * Cached TrackerManager, shared by BaseActivity, SleepFragment and TrackerSetupFragment.
   */
  private Provider trackerManagerProvider;

  /**
   * Not cached: each target that asks for a Localizer gets a new one built from the application
   * context.
   */
  private Provider localizerProvider;

  /**
   * Members injectors below each set the dependency fields of one target type; inject methods only
   * forward to them.
   */
  private MembersInjector sleepFragmentMembersInjector;

  private MembersInjector sleepTargetDialogFragmentMembersInjector;

  private MembersInjector editWeightDialogMembersInjector;

  private MembersInjector bmiRealisticDialogFragmentMembersInjector;

  private Provider provideTrainingStorageProvider;

  private Provider trainingStorageProvider;

  private Provider profileInformationHelperProvider;

  private MembersInjector profileFragmentMembersInjector;

  private MembersInjector detailedChartFragmentMembersInjector;

  private MembersInjector weeklyFeedbackMembersInjector;

  private Provider foodTipsStorageProvider;

  private MembersInjector foodTipViewPagerItemFragmentMembersInjector;

  private Provider foodStorageProvider;

  /**
   * Cached GoalCalculator, shared by the progress pager fragment and the dashboard and goal
   * overview activities.
   */
  private Provider goalCalculatorProvider;

  private MembersInjector progressViewPagerItemFragmentMembersInjector;

  /**
   * Not cached: a new ActivityDegreeResolver is made for each request from the dialog fragment and
   * the profile base injector.
   */
  private Provider activityDegreeResolverProvider;

  private MembersInjector activityDegreeDialogFragmentMembersInjector;

  /**
   * Used on its own for ProfileFragmentBase and also as the supertype injector of two profile
   * subclasses.
   */
  private MembersInjector profileFragmentBaseMembersInjector;

  /**
   * Not cached: ScaleManager keeps one ScaleCalculator and BaseActivity receives another.
   */
  private Provider scaleCalculatorProvider;

  private Provider rxScaleApiWrapperProvider;

  /**
   * Cached ScaleManager, combining scale storage, a calculator and the scale API wrapper.
   */
  private Provider scaleManagerProvider;

  private MembersInjector scaleSettingsNewUserProfileFragmentMembersInjector;

  private MembersInjector devicePickerFragmentMembersInjector;

  private MembersInjector unknownMeasurementFragmentMembersInjector;

  private MembersInjector registrationProfileFragmentMembersInjector;

  /**
   * Sets the seven BaseActivity dependencies; most activity injectors chain onto it as their
   * supertype injector.
   */
  private MembersInjector baseActivityMembersInjector;

  private MembersInjector weightAddEditActivityMembersInjector;

  private MembersInjector workoutActivityMembersInjector;

  /**
   * Chains BaseActivity's fields and the localizer; the scale, training, food and tracker activity
   * injectors build on it.
   */
  private MembersInjector trackingBaseActivityMembersInjector;

  private MembersInjector scaleActivityMembersInjector;

  private MembersInjector myProfileActivityMembersInjector;

  private MembersInjector goalOverviewActivityMembersInjector;

  private MembersInjector historyActivityMembersInjector;

  private MembersInjector trainingActivityMembersInjector;

  private MembersInjector foodActivityMembersInjector;

  private MembersInjector trackerActivityMembersInjector;

  private MembersInjector splashScreenActivityMembersInjector;

  /**
   * Not cached: each DashboardActivity injection gets a new WeeklyFeedbackHelper over five shared
   * storages.
   */
  private Provider weeklyFeedbackHelperProvider;

  private MembersInjector dashboardActivityMembersInjector;

  private MembersInjector initialWeightFragmentMembersInjector;

  private MembersInjector availableDevicesFragmentMembersInjector;

  private MembersInjector weightGoalFragmentMembersInjector;

  private MembersInjector trackerSettingsFragmentMembersInjector;

  private MembersInjector graphDateValidatorMembersInjector;

  private MembersInjector trackerSetupFragmentMembersInjector;

  private MembersInjector unknownMeasurementAdapterMembersInjector;

  private MembersInjector lengthDialogFragmentMembersInjector;

  private MembersInjector fitnessPlanFragmentMembersInjector;

  private MembersInjector scaleSettingsFragmentMembersInjector;

  private MembersInjector scaleUserSettingsFragmentMembersInjector;

  private MembersInjector historyDiagramMembersInjector;

  private MembersInjector scaleUserAssignFragmentMembersInjector;

  private MembersInjector trackerDataCalculatorMembersInjector;

  /**
   * Calls initialize once, so every field is set when the constructor returns. The builder's
   * module is read only during that call; changing the builder afterwards does not affect this
   * component.
   */
  DaggerApp_ApplicationComponent(DaggerApp_ApplicationComponent.Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point. Typical use is builder().providingModule(module).build(); leaving out
   * providingModule makes build() throw.
   */
  public static DaggerApp_ApplicationComponent.Builder builder() {  
      return new DaggerApp_ApplicationComponent.Builder();
  }

  /**
   * Assigns every field once, in dependency order. Each create call receives the current value of
   * the provider fields it depends on, so a provider must be assigned above every line that passes
   * it; moving a line above its dependency would hand a null field into the factory. For example,
   * commonStorageProvider needs scaleStorageProvider and trackerStorageProvider. Both need
   * sQLHelperProvider, which in turn needs the context and database name providers.
   */
  private void initialize(final DaggerApp_ApplicationComponent.Builder builder) {  
      // DoubleCheck.provider creates the value on the first get() and returns that same instance
      // on every later call, so the module's context method runs at most once.
      this.provideApplicationContextProvider = DoubleCheck.provider(ProvidingModule_ProvideApplicationContextFactory.create(builder.providingModule));

      this.provideCommonStorageProvider = DoubleCheck.provider(ProvidingModule_ProvideCommonStorageFactory.create(builder.providingModule, provideApplicationContextProvider));

      this.provideDbNameProvider = DoubleCheck.provider(ProvidingModule_ProvideDbNameFactory.create(builder.providingModule));

      // The noOp injector means SQLHelper gets no extra members injected after construction; it is
      // built from the context and database name only.
      this.sQLHelperProvider = DoubleCheck.provider(SQLHelper_Factory.create(MembersInjectors.noOp(), provideApplicationContextProvider, provideDbNameProvider));

      this.provideScaleStorageProvider = DoubleCheck.provider(ProvidingModule_ProvideScaleStorageFactory.create(builder.providingModule, provideApplicationContextProvider));

      this.provideTrackerStorageProvider = DoubleCheck.provider(ProvidingModule_ProvideTrackerStorageFactory.create(builder.providingModule, provideApplicationContextProvider));

      // Assigned before ScaleStorage because ScaleStorage takes the tracker storage provider as
      // its third dependency.
      this.trackerStorageProvider = DoubleCheck.provider(TrackerStorage_Factory.create(sQLHelperProvider, provideTrackerStorageProvider));

      // ScaleStorage depends on the shared SQL helper, its module input and TrackerStorage, all of
      // which are already assigned above.
      this.scaleStorageProvider = DoubleCheck.provider(ScaleStorage_Factory.create(sQLHelperProvider, provideScaleStorageProvider, trackerStorageProvider));

      // Because scale and tracker storage are cached, the instances CommonStorage receives are the
      // same ones injected into activities and fragments.
      this.commonStorageProvider = DoubleCheck.provider(CommonStorage_Factory.create(provideCommonStorageProvider, scaleStorageProvider, trackerStorageProvider));

      this.provideSleepStorageProvider = DoubleCheck.provider(ProvidingModule_ProvideSleepStorageFactory.create(builder.providingModule, provideApplicationContextProvider));

      this.sleepStorageProvider = DoubleCheck.provider(SleepStorage_Factory.create(sQLHelperProvider, provideSleepStorageProvider));

      // Cached, so the scale and tracker activities, SleepFragment and chart helpers all share one
      // presentation mode object.
      this.presentationModeProvider = DoubleCheck.provider(PresentationModeProvider_Factory.create(provideApplicationContextProvider, commonStorageProvider));

      // Left unwrapped: each get() calls the factory again, so SleepFragment,
      // DetailedChartFragment, ScaleActivity and TrackerActivity get separate
      // ChartComponentHelpers, while the five providers passed in are all cached and therefore
      // shared.
      this.chartComponentHelperProvider = ChartComponentHelper_Factory.create(scaleStorageProvider, commonStorageProvider, trackerStorageProvider, presentationModeProvider, sleepStorageProvider);

      this.rxTrackerApiWrapperProvider = DoubleCheck.provider(RxTrackerApiWrapper_Factory.create(provideApplicationContextProvider));

      // Also unwrapped, unlike the TrackerManager below that consumes it.
      this.trackerHelperProvider = TrackerHelper_Factory.create(trackerStorageProvider, commonStorageProvider, scaleStorageProvider);

      this.bluetoothManagerProvider = DoubleCheck.provider(BluetoothManager_Factory.create(provideApplicationContextProvider));

      // All five dependencies are assigned above: tracker API wrapper, tracker and sleep storage,
      // tracker helper and Bluetooth manager.
      this.trackerManagerProvider = DoubleCheck.provider(TrackerManager_Factory.create(rxTrackerApiWrapperProvider, trackerStorageProvider, sleepStorageProvider, trackerHelperProvider, bluetoothManagerProvider));

      this.localizerProvider = Localizer_Factory.create(provideApplicationContextProvider);

      // The first argument of each injector's create is the injector for its supertype. noOp means
      // no supertype fields come from this graph; the remaining providers fill SleepFragment's own
      // fields.
      this.sleepFragmentMembersInjector = SleepFragment_MembersInjector.create(MembersInjectors.noOp(), sleepStorageProvider, chartComponentHelperProvider, trackerManagerProvider, localizerProvider, presentationModeProvider);

      this.sleepTargetDialogFragmentMembersInjector = SleepTargetDialogFragment_MembersInjector.create(MembersInjectors.noOp(), sleepStorageProvider);

      this.editWeightDialogMembersInjector = EditWeightDialog_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider);

      // Assigned only now because it needs commonStorageProvider, scaleStorageProvider,
      // trackerStorageProvider and bluetoothManagerProvider, the last of which is set a few lines
      // above.
      this.appMembersInjector = App_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, scaleStorageProvider, trackerStorageProvider, bluetoothManagerProvider);

      this.bmiRealisticDialogFragmentMembersInjector = BmiRealisticDialogFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider);

      this.provideTrainingStorageProvider = DoubleCheck.provider(ProvidingModule_ProvideTrainingStorageFactory.create(builder.providingModule, provideApplicationContextProvider));

      // Training storage follows the same two-step pattern as the other storages: a cached module
      // input, then a cached storage over the shared SQL helper.
      this.trainingStorageProvider = DoubleCheck.provider(TrainingStorage_Factory.create(sQLHelperProvider, provideTrainingStorageProvider));

      // Cached; later shared by ProfileFragment and FitnessPlanFragment.
      this.profileInformationHelperProvider = DoubleCheck.provider(ProfileInformationHelper_Factory.create(commonStorageProvider, trainingStorageProvider, provideApplicationContextProvider, scaleStorageProvider));

      this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, profileInformationHelperProvider, trackerStorageProvider, localizerProvider);

      this.detailedChartFragmentMembersInjector = DetailedChartFragment_MembersInjector.create(MembersInjectors.noOp(), chartComponentHelperProvider);

      // WeeklyFeedback's injector has no supertype argument; it sets the context and common
      // storage only.
      this.weeklyFeedbackMembersInjector = WeeklyFeedback_MembersInjector.create(provideApplicationContextProvider, commonStorageProvider);

      // FoodTipsStorage needs CommonStorage as well as the SQL helper, so it must come after
      // commonStorageProvider.
      this.foodTipsStorageProvider = DoubleCheck.provider(FoodTipsStorage_Factory.create(sQLHelperProvider, commonStorageProvider));

      this.foodTipViewPagerItemFragmentMembersInjector = FoodTipViewPagerItemFragment_MembersInjector.create(MembersInjectors.noOp(), foodTipsStorageProvider);

      this.foodStorageProvider = DoubleCheck.provider(FoodStorage_Factory.create(sQLHelperProvider));

      // Needs training and food storage, so both must be assigned before this line.
      this.goalCalculatorProvider = DoubleCheck.provider(GoalCalculator_Factory.create(trainingStorageProvider, foodStorageProvider, trackerStorageProvider, provideApplicationContextProvider));

      this.progressViewPagerItemFragmentMembersInjector = ProgressViewPagerItemFragment_MembersInjector.create(MembersInjectors.noOp(), goalCalculatorProvider);

      this.activityDegreeResolverProvider = ActivityDegreeResolver_Factory.create(provideApplicationContextProvider);

      this.activityDegreeDialogFragmentMembersInjector = ActivityDegreeDialogFragment_MembersInjector.create(MembersInjectors.noOp(), activityDegreeResolverProvider);

      // Built before the two profile subclass injectors below, which take it as their supertype
      // injector.
      this.profileFragmentBaseMembersInjector = ProfileFragmentBase_MembersInjector.create(MembersInjectors.noOp(), scaleStorageProvider, trackerStorageProvider, commonStorageProvider, activityDegreeResolverProvider, localizerProvider);

      // Scale calculator is unwrapped, so the cached ScaleManager holds the one instance it
      // received at creation.
      this.scaleCalculatorProvider = ScaleCalculator_Factory.create(commonStorageProvider, scaleStorageProvider);

      this.rxScaleApiWrapperProvider = DoubleCheck.provider(RxScaleApiWrapper_Factory.create(provideApplicationContextProvider));

      this.scaleManagerProvider = DoubleCheck.provider(ScaleManager_Factory.create(scaleStorageProvider, scaleCalculatorProvider, rxScaleApiWrapperProvider));

      // Passing the base injector as supertype means a ScaleSettingsNewUserProfileFragment gets
      // the five ProfileFragmentBase fields plus the scale manager.
      this.scaleSettingsNewUserProfileFragmentMembersInjector = ScaleSettingsNewUserProfileFragment_MembersInjector.create(profileFragmentBaseMembersInjector, scaleManagerProvider);

      this.devicePickerFragmentMembersInjector = DevicePickerFragment_MembersInjector.create(MembersInjectors.noOp(), bluetoothManagerProvider);

      this.unknownMeasurementFragmentMembersInjector = UnknownMeasurementFragment_MembersInjector.create(MembersInjectors.noOp(), scaleManagerProvider);

      // Same chaining as above: ProfileFragmentBase fields first, then the registration fragment's
      // scale manager.
      this.registrationProfileFragmentMembersInjector = RegistrationProfileFragment_MembersInjector.create(profileFragmentBaseMembersInjector, scaleManagerProvider);

      // BaseActivity takes seven providers. The activity injectors that follow use this injector
      // as their supertype, so it must be built before them.
      this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), scaleStorageProvider, trackerStorageProvider, scaleManagerProvider, trackerManagerProvider, scaleCalculatorProvider, trackerHelperProvider, bluetoothManagerProvider);

      this.weightAddEditActivityMembersInjector = WeightAddEditActivity_MembersInjector.create(baseActivityMembersInjector, commonStorageProvider);

      this.workoutActivityMembersInjector = WorkoutActivity_MembersInjector.create(baseActivityMembersInjector, trainingStorageProvider);

      // Builds the middle link of a three-level chain: BaseActivity, then TrackingBaseActivity,
      // then the concrete tracking activities.
      this.trackingBaseActivityMembersInjector = TrackingBaseActivity_MembersInjector.create(baseActivityMembersInjector, localizerProvider);

      // A ScaleActivity is injected along the whole chain: the seven BaseActivity fields, the
      // localizer, then common storage, presentation mode and a new chart helper.
      this.scaleActivityMembersInjector = ScaleActivity_MembersInjector.create(trackingBaseActivityMembersInjector, commonStorageProvider, presentationModeProvider, chartComponentHelperProvider);

      // MyProfileActivity receives only what the BaseActivity injector sets; delegatingTo reuses
      // that injector for the subtype.
      this.myProfileActivityMembersInjector = MembersInjectors.<MyProfileActivity>delegatingTo(baseActivityMembersInjector);

      this.goalOverviewActivityMembersInjector = GoalOverviewActivity_MembersInjector.create(baseActivityMembersInjector, goalCalculatorProvider, commonStorageProvider, trackerStorageProvider, foodStorageProvider, trainingStorageProvider, localizerProvider);

      this.historyActivityMembersInjector = HistoryActivity_MembersInjector.create(baseActivityMembersInjector, foodStorageProvider, trainingStorageProvider);

      // Training and food activities sit on the tracking chain too, adding only their own storage.
      this.trainingActivityMembersInjector = TrainingActivity_MembersInjector.create(trackingBaseActivityMembersInjector, trainingStorageProvider);

      this.foodActivityMembersInjector = FoodActivity_MembersInjector.create(trackingBaseActivityMembersInjector, foodStorageProvider);

      // Same shape as ScaleActivity's injector: the tracking chain plus common storage,
      // presentation mode and a chart helper.
      this.trackerActivityMembersInjector = TrackerActivity_MembersInjector.create(trackingBaseActivityMembersInjector, commonStorageProvider, presentationModeProvider, chartComponentHelperProvider);

      this.splashScreenActivityMembersInjector = SplashScreenActivity_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider);

      // Only the dashboard injector below uses this provider.
      this.weeklyFeedbackHelperProvider = WeeklyFeedbackHelper_Factory.create(commonStorageProvider, scaleStorageProvider, foodStorageProvider, trackerStorageProvider, trainingStorageProvider);

      // The dashboard chains on BaseActivity and adds six more providers, including the shared
      // goal calculator and a fresh weekly feedback helper per injection.
      this.dashboardActivityMembersInjector = DashboardActivity_MembersInjector.create(baseActivityMembersInjector, goalCalculatorProvider, commonStorageProvider, foodTipsStorageProvider, foodStorageProvider, trainingStorageProvider, weeklyFeedbackHelperProvider);

      this.initialWeightFragmentMembersInjector = InitialWeightFragment_MembersInjector.create(MembersInjectors.noOp(), scaleManagerProvider, commonStorageProvider, scaleStorageProvider);

      // Available devices needs the scale manager, both device storages and the Bluetooth manager.
      this.availableDevicesFragmentMembersInjector = AvailableDevicesFragment_MembersInjector.create(MembersInjectors.noOp(), scaleManagerProvider, scaleStorageProvider, trackerStorageProvider, bluetoothManagerProvider);

      this.weightGoalFragmentMembersInjector = WeightGoalFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, scaleStorageProvider);

      this.trackerSettingsFragmentMembersInjector = TrackerSettingsFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, trackerStorageProvider, sleepStorageProvider, localizerProvider);

      // GraphDateValidator's injector, like WeeklyFeedback's and TrackerDataCalculator's, takes no
      // supertype argument.
      this.graphDateValidatorMembersInjector = GraphDateValidator_MembersInjector.create(commonStorageProvider);

      // Tracker setup uses the cached TrackerManager, so it talks to the same manager instance as
      // BaseActivity and SleepFragment.
      this.trackerSetupFragmentMembersInjector = TrackerSetupFragment_MembersInjector.create(MembersInjectors.noOp(), trackerManagerProvider, commonStorageProvider, trackerStorageProvider, scaleStorageProvider);

      // The adapter gets the application Context from the graph, not from any activity.
      this.unknownMeasurementAdapterMembersInjector = UnknownMeasurementAdapter_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, provideApplicationContextProvider, localizerProvider);

      this.lengthDialogFragmentMembersInjector = LengthDialogFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider);

      this.fitnessPlanFragmentMembersInjector = FitnessPlanFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, profileInformationHelperProvider);

      this.scaleSettingsFragmentMembersInjector = ScaleSettingsFragment_MembersInjector.create(MembersInjectors.noOp(), scaleManagerProvider, scaleStorageProvider);

      this.scaleUserSettingsFragmentMembersInjector = ScaleUserSettingsFragment_MembersInjector.create(MembersInjectors.noOp(), scaleManagerProvider, commonStorageProvider, scaleStorageProvider);

      this.historyDiagramMembersInjector = HistoryDiagram_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider);

      this.scaleUserAssignFragmentMembersInjector = ScaleUserAssignFragment_MembersInjector.create(MembersInjectors.noOp(), commonStorageProvider, scaleStorageProvider);

      // Last assignment; after this every inject method has a non-null injector to forward to.
      this.trackerDataCalculatorMembersInjector = TrackerDataCalculator_MembersInjector.create(commonStorageProvider, scaleStorageProvider, trackerStorageProvider);
  }

  @Override
  public CommonStorage commonStorage() {  
    // The cast is needed because the field is a raw Provider. The first call creates
    // CommonStorage, and every later call returns that same instance.
    return (CommonStorage) commonStorageProvider.get();
  }

  @Override
  public Context context() {  
    // Returns the cached application Context supplied by the ProvidingModule.
    return (Context) provideApplicationContextProvider.get();
  }

  @Override
  public void inject(App app) {
    // Fills App's storage and Bluetooth fields with the shared cached instances.
    appMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(DashboardActivity dashboardActivity) {
    // Sets the BaseActivity fields first, then the dashboard's own seven.
    dashboardActivityMembersInjector.injectMembers(dashboardActivity);
  }

  @Override
  public void inject(final FoodActivity foodActivity) {
    foodActivityMembersInjector.injectMembers(foodActivity);
  }

  @Override
  public void inject(GoalOverviewActivity goalOverviewActivity) {
    goalOverviewActivityMembersInjector.injectMembers(goalOverviewActivity);
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    historyActivityMembersInjector.injectMembers(historyActivity);
  }

  @Override
  public void inject(MyProfileActivity myProfileActivity) {
    // Only BaseActivity's fields are set here.
    myProfileActivityMembersInjector.injectMembers(myProfileActivity);
  }

  @Override
  public void inject(ScaleActivity scaleActivity) {
    // Runs the full base, tracking and scale-specific injection chain.
    scaleActivityMembersInjector.injectMembers(scaleActivity);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
  }

  @Override
  public void inject(final TrackerActivity trackerActivity) {
    trackerActivityMembersInjector.injectMembers(trackerActivity);
  }

  @Override
  public void inject(TrackerSettingsFragment trackerFragment) {
    trackerSettingsFragmentMembersInjector.injectMembers(trackerFragment);
  }

  @Override
  public void inject(TrainingActivity trainingActivity) {
    trainingActivityMembersInjector.injectMembers(trainingActivity);
  }

  @Override
  public void inject(WeightAddEditActivity weightAddEditActivity) {
    weightAddEditActivityMembersInjector.injectMembers(weightAddEditActivity);
  }

  @Override
  public void inject(WorkoutActivity workoutActivity) {
    workoutActivityMembersInjector.injectMembers(workoutActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Only BaseActivity's fields are set. A subclass passed with static type BaseActivity gets
    // none of its own fields, because Java picks the overload by the static type of the argument.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(UnknownMeasurementAdapter unknownMeasurementAdapter) {
    unknownMeasurementAdapterMembersInjector.injectMembers(unknownMeasurementAdapter);
  }

  @Override
  public void inject(ActivityDegreeDialogFragment activityDegreeDialogFragment) {
    activityDegreeDialogFragmentMembersInjector.injectMembers(activityDegreeDialogFragment);
  }

  @Override
  public void inject(BmiRealisticDialogFragment bmiRealisticDialogFragment) {
    bmiRealisticDialogFragmentMembersInjector.injectMembers(bmiRealisticDialogFragment);
  }

  @Override
  public void inject(EditWeightDialog editWeightDialog) {
    editWeightDialogMembersInjector.injectMembers(editWeightDialog);
  }

  @Override
  public void inject(LengthDialogFragment lengthDialogFragment) {
    lengthDialogFragmentMembersInjector.injectMembers(lengthDialogFragment);
  }

  @Override
  public void inject(SleepTargetDialogFragment sleepTargetDialogFragment) {
    sleepTargetDialogFragmentMembersInjector.injectMembers(sleepTargetDialogFragment);
  }

  @Override
  public void inject(DetailedChartFragment detailedChartFragment) {
    detailedChartFragmentMembersInjector.injectMembers(detailedChartFragment);
  }

  @Override
  public void inject(FoodTipViewPagerItemFragment foodTipViewPagerItemFragment) {
    foodTipViewPagerItemFragmentMembersInjector.injectMembers(foodTipViewPagerItemFragment);
  }

  @Override
  public void inject(ProgressViewPagerItemFragment progressViewPagerItemFragment) {
    progressViewPagerItemFragmentMembersInjector.injectMembers(progressViewPagerItemFragment);
  }

  @Override
  public void inject(SleepFragment sleepFragment) {
    sleepFragmentMembersInjector.injectMembers(sleepFragment);
  }

  @Override
  public void inject(final DevicePickerFragment devicePickerFragment) {
    devicePickerFragmentMembersInjector.injectMembers(devicePickerFragment);
  }

  @Override
  public void inject(FitnessPlanFragment fitnessPlanFragment) {
    fitnessPlanFragmentMembersInjector.injectMembers(fitnessPlanFragment);
  }

  @Override
  public void inject(InitialWeightFragment initialWeightFragment) {
    initialWeightFragmentMembersInjector.injectMembers(initialWeightFragment);
  }

  @Override
  public void inject(ProfileFragmentBase profileFragmentBase) {
    // Like the BaseActivity overload, this sets only ProfileFragmentBase fields, even when the
    // object is a subclass.
    profileFragmentBaseMembersInjector.injectMembers(profileFragmentBase);
  }

  @Override
  public void inject(RegistrationProfileFragment registrationProfileFragment) {
    registrationProfileFragmentMembersInjector.injectMembers(registrationProfileFragment);
  }

  @Override
  public void inject(TrackerSetupFragment trackerSetupFragment) {
    trackerSetupFragmentMembersInjector.injectMembers(trackerSetupFragment);
  }

  @Override
  public void inject(WeightGoalFragment weightGoalFragment) {
    weightGoalFragmentMembersInjector.injectMembers(weightGoalFragment);
  }

  @Override
  public void inject(AvailableDevicesFragment availableDevicesFragment) {
    availableDevicesFragmentMembersInjector.injectMembers(availableDevicesFragment);
  }

  @Override
  public void inject(final ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(final ScaleSettingsFragment scaleSettingsFragment) {
    scaleSettingsFragmentMembersInjector.injectMembers(scaleSettingsFragment);
  }

  @Override
  public void inject(final ScaleSettingsNewUserProfileFragment scaleSettingsNewUserProfileFragment) {
    // Sets ProfileFragmentBase fields and then the scale manager, through the chained injector.
    scaleSettingsNewUserProfileFragmentMembersInjector.injectMembers(scaleSettingsNewUserProfileFragment);
  }

  @Override
  public void inject(final ScaleUserAssignFragment scaleUserAssignFragment) {
    scaleUserAssignFragmentMembersInjector.injectMembers(scaleUserAssignFragment);
  }

  @Override
  public void inject(final ScaleUserSettingsFragment scaleUserSettingsFragment) {
    scaleUserSettingsFragmentMembersInjector.injectMembers(scaleUserSettingsFragment);
  }

  @Override
  public void inject(UnknownMeasurementFragment unknownMeasurementFragment) {
    unknownMeasurementFragmentMembersInjector.injectMembers(unknownMeasurementFragment);
  }

  @Override
  public void inject(final TrackerSettings trackerSettings) {
    // No injector is kept for TrackerSettings; noOp leaves the object unchanged, so this call has
    // no effect.
    MembersInjectors.<TrackerSettings>noOp().injectMembers(trackerSettings);
  }

  @Override
  public void inject(WeeklyFeedback weeklyFeedback) {
    weeklyFeedbackMembersInjector.injectMembers(weeklyFeedback);
  }

  @Override
  public void inject(CommonStorage commonStorage) {
    // Also a noOp: nothing is written into the CommonStorage passed in. The graph's own
    // CommonStorage comes from commonStorage() instead.
    MembersInjectors.<CommonStorage>noOp().injectMembers(commonStorage);
  }

  @Override
  public void inject(GraphDateValidator graphDateValidator) {
    graphDateValidatorMembersInjector.injectMembers(graphDateValidator);
  }

  @Override
  public void inject(TrackerDataCalculator trackerDataCalculator) {
    // Fills the calculator's common, scale and tracker storage fields with the shared instances.
    trackerDataCalculatorMembersInjector.injectMembers(trackerDataCalculator);
  }

  @Override
  public void inject(HistoryDiagram historyDiagram) {
    historyDiagramMembersInjector.injectMembers(historyDiagram);
  }

  /**
   * Collects the one required module. Each build() call makes a new component with its own cached
   * instances, so two components built from one Builder share only the module.
   */
  public static final class Builder {
    /**
     * Stays null until providingModule is called; build() checks it.
     */
    private ProvidingModule providingModule;

    private Builder() {  
    }

    /**
     * Fails fast when no module was set, e.g. builder().build() throws an IllegalStateException
     * naming ProvidingModule.
     */
    public App.ApplicationComponent build() {  
      if (providingModule == null) {
        throw new IllegalStateException(ProvidingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApp_ApplicationComponent(this);
    }

    public DaggerApp_ApplicationComponent.Builder providingModule(ProvidingModule providingModule) {  
      // checkNotNull throws NullPointerException for a null argument, so a null module is rejected
      // here rather than later in build().
      this.providingModule = Preconditions.checkNotNull(providingModule);
      // Returns the builder so the setter and build() can be chained.
      return this;
    }
  }
}
