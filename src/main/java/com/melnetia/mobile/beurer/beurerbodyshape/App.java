/*
 * Sets up the application process: on start it builds the dependency component, uses it to fill
 * its own storage and Bluetooth fields, installs leak watching and counts the start. The static
 * component and leak watcher are shared through component() and leakWatch(), so both work only
 * after onCreate has run. Two per-process option fields decide whether the dashboard should offer
 * the enable-Bluetooth and enable-location prompts. The shouldShow methods read and advance these
 * fields, while the setters let screens record what the user did with a prompt.
 * ApplicationComponent lists every type the component can fill with dependencies.
 */
package com.melnetia.mobile.beurer.beurerbodyshape;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.GoalOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.HistoryActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.MyProfileActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SplashScreenActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrainingActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WeightAddEditActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WorkoutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.UnknownMeasurementAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ActivityDegreeDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiRealisticDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.SleepTargetDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.DetailedChartFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.FoodTipViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.ProgressViewPagerItemFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.SleepFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.DevicePickerFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.FitnessPlanFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.TrackerSetupFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.AvailableDevicesFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsNewUserProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserAssignFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.UnknownMeasurementFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ProvidingModule;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GraphDateValidator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationUtils;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.HistoryDiagram;

import net.danlew.android.joda.JodaTimeAndroid;

public class App extends Application
{
    /**
     * Static so any class can reach it through component(); it stays null until onCreate assigns
     * it, so callers that run earlier get null.
     */
    private static ApplicationComponent applicationComponent;
    /**
     * States for the two option fields; the shouldShow methods compare them only by equality, so
     * this class never combines the distinct values 0, 1, 2 and 4 as flags.
     */
    public static final int DIALOG_NOT_SHOWN = 0;
    public static final int DIALOG_VISIBLE = 1;
    public static final int DIALOG_ENABLE = 2;
    public static final int DIALOG_DISABLE = 4;

    /**
     * Both start at DIALOG_NOT_SHOWN and last as long as the process, so the prompt logic starts
     * over with each new process.
     */
    private int bluetoothDialogOption;
    private int locationDialogOption;

    /**
     * Package-private so App_MembersInjector can assign them directly during
     * applicationComponent.inject(this); they are null before that call.
     */
    CommonStorage commonStorage;
    ScaleStorage scaleStorage;
    TrackerStorage trackerStorage;
    BluetoothManager bluetoothManager;

    /**
     * Set by LeakCanary.install in onCreate; leakWatch dereferences it, so calling leakWatch
     * before onCreate throws a NullPointerException.
     */
    private static RefWatcher refWatcher;
    public static ApplicationComponent component()
    {
        return applicationComponent;
    }
    public static void leakWatch(Object obj) {
        refWatcher.watch(obj);
    }

    /**
     * Protected so a subclass can return a different component; the module is handed this App
     * instance.
     */
    protected ApplicationComponent newComponent()
    {
        return DaggerApp_ApplicationComponent.builder()
                .providingModule(new ProvidingModule(this))
                .build();
    }

    public App()
    {
        this.bluetoothDialogOption = DIALOG_NOT_SHOWN;
        this.locationDialogOption = DIALOG_NOT_SHOWN;
    }
    @Override
    public void onCreate()
    {
        super.onCreate();

        // Joda-Time is initialised before the component is built, so objects created during
        // injection can already use it.
        JodaTimeAndroid.init( this );
        applicationComponent = newComponent();
        // Must come before incrementAppStartCount, because injection is what assigns
        // commonStorage; without it that call would throw a NullPointerException.
        applicationComponent.inject(this);
        refWatcher= LeakCanary.install(this);
        // Counts once per process, since Android calls an Application's onCreate once per process.
        commonStorage.incrementAppStartCount();
    }


    /**
     * Lets screens record the prompt state; storing DIALOG_VISIBLE or DIALOG_DISABLE stops
     * shouldShowEnableBluetoothDialogOnDashboard from returning true.
     */
    public void setBluetoothDialogOption(int bluetoothDialogOption)
    {
        this.bluetoothDialogOption = bluetoothDialogOption;
    }

    public void setLocationDialogOption(int locationDialogOption)
    {
        this.locationDialogOption = locationDialogOption;
    }

    /**
     * Give notification to the user if bluetooth is disabled and there are connected devices
     */
    public boolean shouldShowEnableBluetoothDialogOnDashboard()
    {
        boolean shown = false;
        // Short-circuiting means Bluetooth is queried only when the option is neither VISIBLE nor
        // DISABLE. Example: with option 0, Bluetooth off and a scale stored, the option becomes 2
        // and true is returned. The next call, with Bluetooth still off, sees 2, passes again and
        // returns true again, until a setter stores 1 or 4.
        if (bluetoothDialogOption != DIALOG_VISIBLE && bluetoothDialogOption != DIALOG_DISABLE && !bluetoothManager.isEnabled())
        {
            boolean isScaleConnected  = scaleStorage.getScale() != null;
            boolean isTrackerConnected  = trackerStorage.getTracker() != null;

            // The option moves to DIALOG_ENABLE even when no scale or tracker is stored, and in
            // that case false is returned.
            bluetoothDialogOption = DIALOG_ENABLE;
            if (isScaleConnected || isTrackerConnected)
            {
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Give notification to the user if the location is disabled and there are connected devices
     */
    public boolean shouldShowEnableLocationDialogOnDashboard()
    {
        boolean shown = false;
        // Uses the same gating as the Bluetooth check, but reads the location state through
        // LocationUtils with the application context.
        if (locationDialogOption != DIALOG_VISIBLE && locationDialogOption != DIALOG_DISABLE && !LocationUtils.isLocationEnabled(getApplicationContext()))
        {
            boolean isScaleConnected  = scaleStorage.getScale() != null;
            boolean isTrackerConnected  = trackerStorage.getTracker() != null;

            locationDialogOption = DIALOG_ENABLE;
            if (isScaleConnected || isTrackerConnected)
            {
                shown = true;
            }
        }
        return shown;
    }

    /**
     * Java picks an inject overload by the argument's static type, so an object whose own class
     * has no entry here resolves to a listed supertype, if one exists.
     */
    public interface ApplicationComponent {
        /**
         * These accessors let code outside the inject targets fetch the Context and the
         * CommonStorage directly through App.component().
         */
        Context context();
        CommonStorage commonStorage();

        /**
         * Called from onCreate to fill App's own storage and Bluetooth fields.
         */
        void inject(App target);

        void inject(DashboardActivity target);

        void inject(FoodActivity target);

        void inject(GoalOverviewActivity target);

        void inject(HistoryActivity target);

        void inject(MyProfileActivity target);

        void inject(ScaleActivity target);

        void inject(SplashScreenActivity target);

        void inject(TrackerActivity target);

        void inject(TrackerSettingsFragment target);

        void inject(TrainingActivity target);

        void inject(WeightAddEditActivity target);

        void inject(WorkoutActivity target);

        void inject(BaseActivity target);

        void inject(UnknownMeasurementAdapter target);

        void inject(ActivityDegreeDialogFragment target);

        void inject(BmiRealisticDialogFragment target);

        void inject(EditWeightDialog target);

        void inject(LengthDialogFragment target);

        void inject(SleepTargetDialogFragment target);

        void inject(DetailedChartFragment target);

        void inject(FoodTipViewPagerItemFragment target);

        void inject(ProgressViewPagerItemFragment target);

        void inject(SleepFragment target);

        void inject(DevicePickerFragment target);

        void inject(FitnessPlanFragment target);

        void inject(InitialWeightFragment target);

        void inject(ProfileFragmentBase target);

        void inject(RegistrationProfileFragment target);

        void inject(TrackerSetupFragment target);

        void inject(WeightGoalFragment target);

        void inject(AvailableDevicesFragment target);

        void inject(ProfileFragment target);

        void inject(ScaleSettingsFragment target);

        void inject(ScaleSettingsNewUserProfileFragment target);

        void inject(ScaleUserAssignFragment target);

        void inject(ScaleUserSettingsFragment target);

        void inject(UnknownMeasurementFragment target);

        void inject(TrackerSettings target);

        void inject(WeeklyFeedback target);

        void inject(CommonStorage target);

        void inject(GraphDateValidator target);

        void inject(TrackerDataCalculator target);

        void inject(HistoryDiagram target);
    }

}
