/*
 * Abstract base for Robolectric sync tests that sets up a signed-up user with a paired scale and
 * tracker before each test. The @Before method routes RxJava's computation scheduler to one
 * TestScheduler and turns Bluetooth on. It then writes the profile and device pairing into the
 * running App's own storages, and creates the fake scale and tracker out of range. Subclasses put
 * devices in range, then call start() before tap() or ok(), since both use the screen field that
 * start() sets. tearDown undoes the scheduler hook.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.ScreenDriver;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.ble.BleRig;
import stubs.ble.FakeScale;
import stubs.ble.FakeTracker;

/**
 * A user who signed up with the scale and the tracker paired (stored as the sign-up stores them),
 * the devices near by but not yet in range; the app starts from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class SignedUpUser {
    /**
     * The same value names the user slot on the fake scale and the stored scale user, so
     * measurements added under it belong to this user.
     */
    protected static final long UUID = 7;
    /**
     * Handed to the driver in start(), so computation timers move only as the driver advances this
     * scheduler.
     */
    protected final TestScheduler time = new TestScheduler();
    protected CommonStorage common;
    protected ScaleStorage scaleStorage;
    protected TrackerStorage trackerStorage;
    protected FakeScale scale;
    protected FakeTracker tracker;
    protected ScreenDriver screen;

    @Before
    public void signUp() throws Exception {
        BleRig.resetSdks();
        // From here every request for the computation scheduler returns the test scheduler;
        // tearDown resets it.
        RxJavaHooks.setOnComputationScheduler(s -> time);
        BleRig.bluetoothOn();
        // Granted on the shadow application, so the app's coarse-location check succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        App app = (App) RuntimeEnvironment.getApplication();
        // Read by field name from the running App, so the test writes into the same instances the
        // app reads; renaming those fields fails only at runtime.
        common = ReflectionHelpers.getField(app, "commonStorage");
        scaleStorage = ReflectionHelpers.getField(app, "scaleStorage");
        trackerStorage = ReflectionHelpers.getField(app, "trackerStorage");
        common.setPersonalInformationInitials("ME");
        common.setPersonalInformationBirthDate(new LocalDate(1980, 5, 1));
        common.setPersonalInformationGender(Gender.MALE);
        common.setPersonalInformationHeight(180);
        common.setPersonalInformationStartWeight(80);
        // Called only for its effect on the storage; the result is discarded.
        common.getSignUpTimestamp();
        scale = new FakeScale("C0:FF:EE:00:00:02", FakeScale.trustedName());
        scale.addUser(UUID, "ME", 1980, 4, 1, 180, 'M', 3);
        tracker = new FakeTracker("C0:FF:EE:00:00:01");
        // Uses the fake's address and the same trusted name, so the stored scale matches the fake
        // device.
        scaleStorage.setScale(new Scale(scale.address(), FakeScale.trustedName()));
        scaleStorage.setUuidOfScaleUser(UUID);
        scaleStorage.setUserIsOnScale(true);
        trackerStorage.setTracker(Tracker.of(tracker.device()));
    }

    @After
    public void tearDown() {
        // Without this, later tests would keep getting the test scheduler.
        RxJavaHooks.reset();
    }

    /** Launches the app and lets the splash hand over to the dashboard. */
    protected ScreenDriver start() throws Exception {
        // Sets the screen field that tap() and ok() need; 3500 ms is the time given for the splash
        // to hand over.
        screen = new ScreenDriver().withRxTime(time).launch().run(3500);
        return screen;
    }

    /** Taps the view (a drawer entry, a row, a button) on the current screen and lets a second pass. */
    protected void tap(int id) throws Exception {
        View view = screen.current().findViewById(id);
        // The message names the missing id's resource entry, not its number.
        assertNotNull("no view " + screen.current().getResources().getResourceEntryName(id), view);
        view.performClick();
        // Gives the click's effects 1000 ms to run before the caller asserts.
        screen.run(1000);
    }

    protected MaterialDialog dialog() {
        // Takes the most recently shown dialog; the cast below throws if it is not a
        // MaterialDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (MaterialDialog) dialog;
    }

    /** Confirms the dialog on top. */
    protected void ok() throws Exception {
        // Clicks the positive button, then runs 1000 ms so the confirmed action takes effect.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        screen.run(1000);
    }
}
