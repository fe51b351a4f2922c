/*
 * Runs a new user's first start on Robolectric, from the launcher through the tour and
 * registration to the dashboard, against a fake scale and tracker. Helpers build on one another:
 * toDeviceChoice leads to toProfile, then fillProfile, then toWeightGoal or toFirstWeighing. Each
 * test starts from the furthest point it needs and then checks the next step. The test keeps its
 * own storage instances so it can read what the screens stored. Rx delays and timeouts run on the
 * main looper, and screen.run advances them.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.ScreenDriver;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.RegistrationActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SplashScreenActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TourActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

import java.util.Collections;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import stubs.ble.BleRig;
import stubs.ble.FakeScale;
import stubs.ble.FakeTracker;

/**
 * A new user's first start, from the launcher through the tour and the registration to the
 * dashboard, on the real screens, with the fake scale and tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /** The scale search runs for its whole timeout (40 s) before the app picks a scale. */
    private static final long SCALE_SEARCH = 45_000;

    /**
     * The application context, used to look up expected strings and to send system broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ScreenDriver screen = new ScreenDriver();
    private FakeScale scale;
    private FakeTracker tracker;
    private ScaleStorage scaleStorage;
    private TrackerStorage trackerStorage;

    @Before
    public void setUp() throws Exception {
        BleRig.resetSdks();
        // Rx delays and timeouts pass with the main looper's time
        RxJavaHooks.setOnComputationScheduler(s -> AndroidSchedulers.mainThread());
        RxJavaHooks.setOnIOScheduler(s -> AndroidSchedulers.mainThread());
        // Bluetooth is on and coarse location is granted by default, so the device searches start
        // without prompts. Tests that need the prompts override this.
        BleRig.bluetoothOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scale = new FakeScale("C0:FF:EE:00:00:02", FakeScale.trustedName());
        tracker = new FakeTracker("C0:FF:EE:00:00:01");
        // These storages are opened by the same names the app uses, so the assertions can read the
        // app's stored entries, scale and tracker.
        SQLHelper sql = new SQLHelper(app, "dbProvider");
        trackerStorage = new TrackerStorage(sql, new SimpleDB("tracker", app));
        scaleStorage = new ScaleStorage(sql, new SimpleDB("scale", app), trackerStorage);
    }

    @After
    public void tearDown() {
        // Undoes the scheduler overrides so they do not carry into the next test.
        RxJavaHooks.reset();
    }

    private View view(int id) {
        return screen.current().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks an enabled view, as a finger would, and lets a moment pass. */
    private void click(int id) throws Exception {
        click(view(id));
    }

    private void click(View view) throws Exception {
        // performClick also fires on a disabled view, so this check stops a test from going
        // through a button that a user could not press.
        assertTrue(view + " is enabled", view.isEnabled());
        view.performClick();
        screen.run(300);
    }

    /** Touches a view that reacts to touches rather than clicks (the device buttons). */
    private void touch(int id) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, for views that act on touch events
        // rather than clicks.
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        screen.run(300);
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog on screen says the given text (its title or its content) and gets the answer. */
    private void answer(int text, DialogAction action) throws Exception {
        MaterialDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        // Joins the title and the content, with an empty string when the dialog has no content
        // view, so the expected text may be in either.
        String said = dialog.getTitleView().getText() + "\n" + (dialog.getContentView() == null ? "" : dialog.getContentView().getText());
        assertTrue(said, said.contains(app.getString(text)));
        click(dialog.getActionButton(action));
    }

    private void pickWeight(int id, int kilograms) throws Exception {
        click(id);
        ((NumberPicker) dialog().findViewById(R.id.bigNumberPicker)).setValue(kilograms);
        ((NumberPicker) dialog().findViewById(R.id.smallNumberPicker)).setValue(0);
        answer(R.string.edit_weight, DialogAction.POSITIVE);
    }

    /** From the launcher through the tour and the welcome to the device choice. */
    private void toDeviceChoice() throws Exception {
        screen.launch().run(2500);
        ViewPager pager = (ViewPager) view(R.id.pager);
        // Jumps to the last tour page without animation, then clicks each visible next button
        // among the pages the pager currently holds.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        screen.run(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View next = pager.getChildAt(i).findViewById(R.id.nextButton);
            if (next.getVisibility() == View.VISIBLE) {
                click(next);
            }
        }
        click(R.id.welcomeButton);
    }

    /** Picks the devices (R.id.scale, tracker or noDevice) and goes on to the profile. */
    private void toProfile(int... devices) throws Exception {
        toDeviceChoice();
        for (int device : devices) {
            touch(device);
        }
        // Next stays disabled until a device choice is touched, so at least one id must be passed.
        click(R.id.nextButton);
    }

    /** Fills the height, birthday, sex and initials; the weight where the mode asks for it. */
    private void fillProfile(int weight) throws Exception {
        click(R.id.heightGroup);
        ((NumberPicker) dialog().findViewById(R.id.leftPicker)).setValue(180);
        // Picker value 180 is stored as a height of 180 cm.
        answer(R.string.height_dialog_title, DialogAction.POSITIVE);
        click(R.id.prof_birth_group);
        ((DatePicker) dialog().getCustomView()).updateDate(1980, 4, 1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Picks the second child of the sex switch.
        click(((ViewGroup) view(R.id.genderSwitch)).getChildAt(1));
        // The initials field only shows for some device choices; with only the tracker chosen it
        // is GONE.
        if (view(R.id.initialsGroup).getVisibility() == View.VISIBLE) {
            ((EditText) view(R.id.initialsEditText)).setText("ABC");
        }
        // A weight of 0 leaves the weight empty, for the scale flow and for the test that needs
        // the profile incomplete.
        if (weight > 0) {
            pickWeight(R.id.prof_weight_group, weight);
        }
    }

    /** Without devices: through the profile (80 kg, 180 cm) to the weight goal. */
    private void toWeightGoal() throws Exception {
        toProfile(R.id.noDevice);
        fillProfile(80);
        click(R.id.nextButton);
    }

    /** With the scale: through the profile, the search and the user's creation to the first weighing. */
    private void toFirstWeighing(int... devices) throws Exception {
        scale.enterRange(-55);
        toProfile(devices);
        fillProfile(0);
        click(R.id.nextButton);
        // Lets the whole search run, since the app only picks a scale after its 40 s timeout.
        screen.run(SCALE_SEARCH);
    }

    /** Next on the profile asks the system for the location permission; the user answers. */
    private void nextAndAnswerThePermissionRequest(int answer) throws Exception {
        // Clicks directly, without the wait of click, so the permission request can be read as the
        // next started activity.
        view(R.id.nextButton).performClick();
        Intent request = shadowOf(screen.current()).getNextStartedActivity();
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A granted answer must also grant the permission in the shadow application, or the app's
        // later check would still fail.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // Delivers the permission result as the system would, with the names and one result code.
        shadowOf(screen.current()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer}));
        screen.run(300);
    }

    @Test
    public void theFirstStartShowsTheSplashThenTheTour() throws Exception {
        screen.launch().run(1500);
        assertEquals(SplashScreenActivity.class, screen.current().getClass());
        screen.run(1000);
        assertEquals(TourActivity.class, screen.current().getClass());
    }

    @Test
    public void theToursLastPageStartsTheRegistration() throws Exception {
        toDeviceChoice();
        assertEquals(RegistrationActivity.class, screen.current().getClass());
        assertEquals(app.getString(R.string.my_devices), text(R.id.device_which_text));
    }

    @Test
    public void aChosenDeviceEnablesNextAndBluetoothIsSwitchedOnFirst() throws Exception {
        toDeviceChoice();
        assertFalse(view(R.id.nextButton).isEnabled());
        shadowOf(BleRig.adapter()).setEnabled(false);
        touch(R.id.tracker);
        click(R.id.nextButton);

        // The app asks to switch Bluetooth on before it goes on.
        answer(R.string.bluetooth_message, DialogAction.POSITIVE);
        assertTrue(BleRig.adapter().isEnabled());
        // the system tells the app the adapter is on
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        screen.run(300);

        assertEquals(app.getString(R.string.your_profile), text(R.id.toolbar_title));
        assertEquals(View.VISIBLE, view(R.id.stepGoalGroup).getVisibility());
        // With only the tracker chosen, the profile asks for a step goal and not for initials.
        assertEquals(View.GONE, view(R.id.initialsGroup).getVisibility());
    }

    @Test
    public void theProfileNeedsEveryFieldAndWarnsOfTheBmi() throws Exception {
        toProfile(R.id.noDevice);
        fillProfile(0);
        assertFalse(view(R.id.nextButton).isEnabled());

        pickWeight(R.id.prof_weight_group, 120);
        click(R.id.nextButton);
        // 120 kg at 180 cm sets off the obese BMI warning before the goal weight page.
        answer(R.string.bmi_warning_obese, DialogAction.POSITIVE);

        assertEquals(app.getString(R.string.your_goalweight), text(R.id.toolbar_title));
        CommonStorage profile = App.component().commonStorage();
        assertEquals(new LocalDate(1980, 5, 1), profile.getPersonalInformationBirthDate());
        assertEquals(180, profile.getPersonalInformationHeight());
        assertEquals(120f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
    }

    @Test
    public void theLocationPermissionIsAskedBeforeTheSearch() throws Exception {
        // Overrides the grant from setUp so Next has to ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        tracker.enterRange(-60);
        toProfile(R.id.tracker);
        fillProfile(80);
        nextAndAnswerThePermissionRequest(PackageManager.PERMISSION_DENIED);
        // Refusing shows the location rationale; declining it leaves the profile open so Next can
        // ask again.
        answer(R.string.prms_location_message, DialogAction.NEGATIVE);

        nextAndAnswerThePermissionRequest(PackageManager.PERMISSION_GRANTED);
        screen.run(5000);
        assertEquals(View.VISIBLE, view(R.id.tracker_text_synced).getVisibility());
    }

    @Test
    public void theScaleIsFoundAndTheUserCreatedOnIt() throws Exception {
        toFirstWeighing(R.id.scale);

        assertEquals(app.getString(R.string.initial_weight_title), text(R.id.toolbar_title));
        assertFalse(view(R.id.nextButton).isEnabled());
        assertEquals("ABC", scale.users().get(0).initials);
        assertEquals(scale.address(), scaleStorage.getScale().getAddress());
        assertEquals(scale.users().get(0).id, scaleStorage.getUuidOfScaleUser());
        assertTrue(scaleStorage.userIsOnScale());
    }

    @Test
    public void noScaleInRangeOffersASecondSearch() throws Exception {
        toProfile(R.id.scale);
        fillProfile(0);
        click(R.id.nextButton);
        screen.run(SCALE_SEARCH);

        scale.enterRange(-55);
        answer(R.string.no_scale_found_content, DialogAction.POSITIVE);
        screen.run(SCALE_SEARCH);
        assertEquals(app.getString(R.string.initial_weight_title), text(R.id.toolbar_title));
    }

    @Test
    public void twoScalesInRangeAskToKeepOne() throws Exception {
        // A second scale, slightly weaker at -56, puts two scales in range at once.
        new FakeScale("C0:FF:EE:00:00:03", FakeScale.trustedName()).enterRange(-56);
        toFirstWeighing(R.id.scale);

        answer(R.string.more_than_one_device_text, DialogAction.NEGATIVE);
        assertEquals(app.getString(R.string.my_devices), text(R.id.toolbar_title));
    }

    @Test
    public void aScaleThatKnowsTheInitialsByAnotherBirthdayOrIsFullTakesNoUser() throws Exception {
        // An existing user with the same initials "ABC" but born in 1990 makes the birthday check
        // fail against the profile's 1980. The loop then fills the scale to CAPACITY users.
        scale.addUser(100, "ABC", 1990, 0, 1, 170, 'F', 2);
        for (int i = 1; i < FakeScale.CAPACITY; i++) {
            scale.addUser(100 + i, "U" + i, 1990, 0, 1, 170, 'F', 2);
        }
        toFirstWeighing(R.id.scale);
        answer(R.string.confirm_birthday_check_failed_content, DialogAction.POSITIVE);

        ((EditText) view(R.id.initialsEditText)).setText("XYZ");
        click(R.id.nextButton);
        screen.run(SCALE_SEARCH);
        answer(R.string.confirm_memory_full_content, DialogAction.POSITIVE);
        assertEquals(app.getString(R.string.please_wait), dialog().getTitleView().getText().toString());
        // The scale still holds exactly CAPACITY users, and the app does not mark the user as on
        // the scale.
        assertEquals(FakeScale.CAPACITY, scale.users().size());
        assertFalse(scaleStorage.userIsOnScale());
    }

    @Test
    public void aLinkLostWhileTheUserIsCreatedOffersARetry() throws Exception {
        scale.enterRange(-55);
        toProfile(R.id.scale);
        fillProfile(0);
        click(R.id.nextButton);
        // Advances in 50 ms steps until the scale connects, so the link is dropped while the user
        // is being created and not during the search.
        for (long t = 0; t < SCALE_SEARCH && !scale.isConnected(); t += 50) {
            screen.run(50);
        }
        scale.dropLink();
        screen.run(1000);
        answer(R.string.restart_bluetooth_dialog_text, DialogAction.POSITIVE);
        screen.run(SCALE_SEARCH);
        assertEquals(app.getString(R.string.initial_weight_title), text(R.id.toolbar_title));
        // The retry creates the user only once.
        assertEquals(1, scale.users().size());
    }

    @Test
    public void theFirstWeighingStoresTheMeasurementAndTheStartWeight() throws Exception {
        tracker.enterRange(-60);
        // The weighing is set up before the search, so it arrives once the user exists.
        scale.stepOn(72.5, 520);
        toFirstWeighing(R.id.scale, R.id.tracker);
        screen.run(3000);

        assertEquals("72.5 kg", text(R.id.initial_weight_scale_display_text));
        assertEquals(72.5f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        assertEquals(72.5f, App.component().commonStorage().getPersonalInformationStartWeight(), 0.01f);
        assertEquals(1, scale.measurementsOf(scaleStorage.getUuidOfScaleUser()).size());
        click(R.id.nextButton);
        assertEquals(app.getString(R.string.connect_activity_sensor), text(R.id.toolbar_title));
    }

    @Test
    public void theTrackerIsPairedAndGetsTheSettings() throws Exception {
        tracker.enterRange(-60);
        toProfile(R.id.tracker);
        ((Spinner) view(R.id.regSpinner)).setSelection(14);
        fillProfile(80);
        click(R.id.nextButton);
        screen.run(5000);

        assertEquals(View.VISIBLE, view(R.id.tracker_text_synced).getVisibility());
        byte[] settings = tracker.settings();
        // A little-endian 16-bit value from bytes 3 and 4: 8000 is 0x1F40, so byte 3 holds 0x40
        // and byte 4 holds 0x1F.
        assertEquals(8000, (settings[3] & 0xFF) | (settings[4] & 0xFF) << 8);
        assertEquals(tracker.address(), trackerStorage.getTracker().getAddress());
        click(R.id.nextButton);
        assertTrue(trackerStorage.isTrackerAvailable(LocalDate.now()));
        assertEquals(app.getString(R.string.your_goalweight), text(R.id.toolbar_title));
    }

    @Test
    public void noTrackerInRangeOffersARescan() throws Exception {
        toProfile(R.id.tracker);
        fillProfile(80);
        click(R.id.nextButton);
        // The tracker search is given the same long wait as the scale search, so it can fail
        // before the rescan is offered.
        screen.run(SCALE_SEARCH);
        assertFalse(view(R.id.nextButton).isEnabled());

        tracker.enterRange(-60);
        answer(R.string.tracker_rescan, DialogAction.POSITIVE);
        screen.run(5000);
        assertTrue(view(R.id.nextButton).isEnabled());
    }

    @Test
    public void theWeightGoalIsCheckedAndStored() throws Exception {
        toWeightGoal();
        assertFalse(view(R.id.nextButton).isEnabled());
        pickWeight(R.id.goalWeightText, 55);
        // 55 kg is refused as too low for a profile of 80 kg at 180 cm.
        answer(R.string.goal_weight_too_low, DialogAction.POSITIVE);

        // more than 1 kg a week can be taken back; 1 kg a week is realistic
        ((Spinner) view(R.id.regSpinner)).setSelection(0);
        pickWeight(R.id.goalWeightText, 78);
        click(R.id.nextButton);
        // At 78 kg the realism dialog offers Cancel, and cancelling stores no goal.
        assertEquals(app.getString(R.string.cancel), dialog().getActionButton(DialogAction.NEGATIVE).getText().toString());
        answer(R.string.bmi_realistic_title, DialogAction.NEGATIVE);
        assertFalse(scaleStorage.weightGoalSet());
        pickWeight(R.id.goalWeightText, 79);
        click(R.id.nextButton);
        // At 79 kg the negative button has no text, so the dialog only confirms and the goal is
        // stored.
        assertEquals("", dialog().getActionButton(DialogAction.NEGATIVE).getText().toString());
        answer(R.string.bmi_realistic_title, DialogAction.POSITIVE);
        assertEquals(79f, scaleStorage.getGoalWeight(), 0.01f);
        assertEquals(app.getString(R.string.anamnesis_training_schedule_headline), text(R.id.toolbar_title));
    }

    @Test
    public void theFitnessPlanEndsTheSignUpAndTheNextStartOpensTheDashboard() throws Exception {
        toWeightGoal();
        pickWeight(R.id.goalWeightText, 75);
        click(R.id.nextButton);
        answer(R.string.bmi_realistic_title, DialogAction.POSITIVE);
        click(R.id.anamnesisTraingsScheduleDay2);
        // The chosen day must show as checked in its drawable state.
        assertTrue(java.util.Arrays.stream(view(R.id.anamnesisTraingsScheduleDay2).getDrawableState()).anyMatch(s -> s == android.R.attr.state_checked));
        click(R.id.anamnesisTraingsScheduleCoreWorkout);
        assertFalse(view(R.id.nextButton).isEnabled());
        // The third difficulty child, day 2 and the core workout are expected to give ADVANCED,
        // Tuesday and MIDDLE_BODY.
        click(((ViewGroup) view(R.id.difficultySwitch)).getChildAt(2));
        click(R.id.nextButton);

        assertEquals(DashboardActivity.class, screen.current().getClass());
        // Reads the plan through a fresh storage on the same stores the app wrote.
        TrainingStorage training = new TrainingStorage(new SQLHelper(app, "dbProvider"), new SimpleDB("trainingDB", app));
        assertEquals(new TrainingPlan(TrainingType.MIDDLE_BODY, Difficulty.ADVANCED, Collections.singletonList(WeekDay.TU), LocalDate.now()),
                training.getPlanForDate(LocalDate.now()));
        // A second launch after the finished sign-up goes straight to the dashboard.
        assertEquals(DashboardActivity.class, new ScreenDriver().launch().run(2500).current().getClass());
    }
}
