/*
 * Drives a signed-up user's device screens from end to end: the devices list, adding a scale or a
 * tracker, the scale's settings hub and the tracker's settings. Each test sets up the inherited
 * fake scale or tracker and the storages, starts the app, taps views by id and lets simulated time
 * pass with screen.run. It then checks what was stored, what the fake devices received and which
 * texts are on screen. Waits are sized to the work they cover, such as 45 s for a device search,
 * so the assertions see the finished result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage.ScaleSensitivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import stubs.ble.BleRig;
import stubs.ble.FakeScale;
import stubs.ble.FakeTracker;

/** The devices overview, adding a device, the scale settings hub and the tracker settings. */
public class DevicesAndSettingsTest extends SignedUpUser {

    /** Drawer "devices", then the scale's row, with the scale in range. */
    private void openScaleSettings() throws Exception {
        // The scale must be in range before start so the settings hub can connect. Without it, the
        // hub's rows stay disabled, as aScaleOutOfRangeLeavesItsSettingsDisabled shows.
        scale.enterRange(-55);
        start();
        tap(R.id.nav_devices);
        tap(R.id.my_devices_row_scale);
        // Gives the connection two simulated seconds so the following taps find the hub enabled.
        screen.run(2000);
    }

    /**
     * Ticks the checkbox of the row at the given child index. Child indexes follow the rows
     * currently laid out, so after a row leaves the list, index 0 is the next remaining one.
     */
    private void tick(RecyclerView list, int row) throws Exception {
        list.getChildAt(row).findViewById(R.id.checkbox).performClick();
        screen.run(200);
    }

    @Test
    public void theOverviewShowsEachPairedDeviceAndWhetherTheScaleIsConnected() throws Exception {
        scale.enterRange(-55);
        start();
        tap(R.id.nav_devices);
        screen.run(2000);

        // The order is part of the check: the header, the scale row with its connection state, the
        // tracker row, then the two notices.
        assertEquals(Arrays.asList("My devices", "Scale " + FakeScale.trustedName(), "Connected", "Tracker Tracker",
                "A tracker is already connected.", "A scale is already connected."), screen.texts());
    }

    @Test
    public void addingAScaleCreatesTheUserOnItThenTakesTheFirstWeighing() throws Exception {
        // Removing the stored scale and clearing the on-scale flag makes the add-scale flow start
        // as if no scale had ever been paired.
        scaleStorage.removeScale();
        scaleStorage.setUserIsOnScale(false);
        FakeScale newScale = new FakeScale("C0:FF:EE:00:00:03", FakeScale.trustedName());
        newScale.enterRange(-55);
        start();
        tap(R.id.nav_devices);
        tap(R.id.fab_scale);
        tap(R.id.nextButton);
        // 45 s covers the whole search before the app picks the scale and creates the user on it.
        screen.run(45000);
        assertEquals("ME", newScale.users().get(0).initials);
        assertEquals(newScale.address(), scaleStorage.getScale().getAddress());

        newScale.stepOn(75.0, 500);
        screen.run(2000);
        tap(R.id.nextButton);

        assertEquals(75.0f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        // The first weighing also becomes the profile's start weight, so both read 75 kg.
        assertEquals(75.0f, common.getPersonalInformationStartWeight(), 0.01f);
        assertTrue(screen.texts().contains("Scale " + FakeScale.trustedName()));
    }

    @Test
    public void addingATrackerWritesItsSettingsAndPairsIt() throws Exception {
        trackerStorage.removeTracker();
        FakeTracker newTracker = new FakeTracker("C0:FF:EE:00:00:04");
        newTracker.enterRange(-60);
        // Routes Rx IO work onto the test's own scheduler so the tracker pairing runs inside
        // screen.run.
        RxJavaHooks.setOnIOScheduler(s -> time);
        start();
        tap(R.id.nav_devices);
        tap(R.id.fab_tracker);
        tap(R.id.nextButton);
        screen.run(8000);
        tap(R.id.nextButton);

        byte[] settings = newTracker.settings();
        // Reads bytes 3 and 4 as a little-endian 16-bit value: 10000 is 0x2710, so byte 3 holds
        // 0x10 and byte 4 holds 0x27. Shift binds tighter than |, so the low byte needs no extra
        // parentheses.
        assertEquals(10000, settings[3] & 0xFF | (settings[4] & 0xFF) << 8);
        assertEquals(newTracker.address(), trackerStorage.getTracker().getAddress());
        assertTrue(screen.texts().contains("Tracker Tracker"));
    }

    @Test
    public void withBluetoothOffAddingADeviceAsksToTurnItOnFirst() throws Exception {
        trackerStorage.removeTracker();
        start();
        // Bluetooth is switched off after start, so only the add-device flow meets the disabled
        // adapter.
        shadowOf(BleRig.adapter()).setEnabled(false);
        tap(R.id.nav_devices);
        tap(R.id.fab_tracker);
        assertEquals("Bluetooth is off", dialog().getTitleView().getText().toString());
        ok();
        // the system reports the adapter on
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        screen.run(1000);

        assertTrue(BleRig.adapter().isEnabled());
        // After the state broadcast, the flow goes on to the tracker's add screen.
        assertTrue(screen.texts().contains("My daily steps"));
    }

    @Test
    public void aScaleOutOfRangeLeavesItsSettingsDisabled() throws Exception {
        start();
        tap(R.id.nav_devices);
        tap(R.id.my_devices_row_scale);
        screen.run(2000);

        assertTrue(screen.texts().contains("Not connected"));
        // This test never puts the scale in range, so the hub shows it as not connected and keeps
        // its user settings disabled.
        assertFalse(screen.current().findViewById(R.id.userConfig).isEnabled());
    }

    @Test
    public void aNewUserIsCreatedOnThePairedScaleAndWeighed() throws Exception {
        scaleStorage.setUserIsOnScale(false);
        common.setPersonalInformationInitials("NEW");
        openScaleSettings();
        tap(R.id.createNewUser);
        tap(R.id.nextButton);
        screen.run(3000);
        // The new user is expected in second place on the scale, and its id becomes the stored
        // scale user.
        assertEquals("NEW", scale.users().get(1).initials);
        assertEquals(scale.users().get(1).id, scaleStorage.getUuidOfScaleUser());

        scale.stepOn(75.0, 500);
        screen.run(2000);

        assertEquals(75.0f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        assertEquals(1, scale.measurementsOf(scale.users().get(1).id).size());
    }

    @Test
    public void theUserAssignRowTakesAWeighingForTheUser() throws Exception {
        openScaleSettings();
        tap(R.id.userAssign);
        scale.stepOn(79.0, 500);
        screen.run(2000);
        tap(R.id.nextButton);

        assertEquals(79.0f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        assertTrue(screen.texts().contains("Unknown measurements"));
    }

    @Test
    public void initialsOfOneToThreeCharactersAndTheActivityLevelAreStored() throws Exception {
        openScaleSettings();
        tap(R.id.userConfig);
        tap(R.id.scale_initials_group);
        EditText initials = (EditText) dialog().getCustomView();
        initials.setText("ABCD");
        // Four characters, and then none, both keep OK disabled; only one to three characters are
        // accepted.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        initials.setText("");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        initials.setText("ABC");
        ok();
        tap(R.id.scale_activity_group);
        ((SeekBar) dialog().getCustomView().findViewById(R.id.activity_seek)).setProgress(4);
        ok();

        assertEquals("ABC", common.getPersonalInformationInitials());
        assertTrue(screen.texts().contains("ABC"));
        assertEquals(5, common.getActivityDegree());
    }

    @Test
    public void theUserIsDeletedFromTheScale() throws Exception {
        openScaleSettings();
        tap(R.id.userConfig);
        tap(R.id.scale_delete_own_user);
        ok();
        screen.run(2000);

        assertTrue(scale.users().isEmpty());
        assertFalse(scaleStorage.userIsOnScale());
        assertTrue(screen.texts().contains("Create a new user"));
    }

    @Test
    public void theRecognitionToleranceIsStoredAndPushedOnTheNextSync() throws Exception {
        openScaleSettings();
        tap(R.id.bordersUserSettings);
        tap(R.id.oneKgBorder);
        assertEquals(ScaleSensitivity.SENSITIVE, scaleStorage.getScaleSensitivity());

        // Clearing the record first means only writes from the coming sync can match the expected
        // bytes.
        scale.written().clear();
        tap(R.id.nav_start);
        screen.run(5000);
        // The new tolerance must reach the scale as exactly this byte sequence among the sync's
        // writes.
        assertTrue(scale.written().stream().anyMatch(w -> Arrays.equals(w, new byte[]{(byte) 0xE7, 0x4E, 10, 20})));
    }

    @Test
    public void unknownMeasurementsAreAssignedToTheUserOrDeleted() throws Exception {
        // The older measurement (2 h ago, 81 kg) is listed first, so ticking row 0 assigns 81 kg.
        scale.addUnknownMeasurement(System.currentTimeMillis() - 7_200_000L, 81.0, 510);
        scale.addUnknownMeasurement(System.currentTimeMillis() - 3_600_000L, 60.0, 480);
        openScaleSettings();
        tap(R.id.unknownMeasurements);
        screen.run(3000);
        RecyclerView list = screen.current().findViewById(R.id.unknownMeasurementsRV);
        assertEquals(2, list.getChildCount());

        tick(list, 0);
        tap(R.id.assignToMeButton);
        screen.run(3000);
        assertEquals(81.0f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        // The assigned measurement now belongs to the signed-up user on the scale.
        assertEquals(1, scale.measurementsOf(UUID).size());

        // Only the 60 kg measurement is left; it now sits at row 0 and is deleted, while the
        // stored 81 kg entry stays.
        tick(list, 0);
        tap(R.id.deleteButton);
        screen.run(3000);
        assertTrue(scale.unknownMeasurements().isEmpty());
        assertEquals(1, scaleStorage.getAllEntries().size());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aLinkLostWhileUnknownMeasurementsLoadLeavesTheScreenStanding() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects uncaught errors from the looper thread so a crash fails the test instead of
        // ending it. The finally block removes the handler again so it does not affect later
        // tests.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            openScaleSettings();
            screen.current().findViewById(R.id.unknownMeasurements).performClick();
            // The link is dropped right after the click, while the list is still loading.
            scale.dropLink();
            screen.run(30000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(screen.texts().contains("Unknown measurements"));
    }

    @Test
    public void removingTheScaleUnpairsItAndReturnsToTheOverview() throws Exception {
        openScaleSettings();
        tap(R.id.deleteDevice);
        ok();

        assertNull(scaleStorage.getScale());
        assertTrue(screen.current() instanceof DeviceSettingsOverviewActivity);
        // The overview no longer lists the scale row.
        assertFalse(screen.texts().contains("Scale " + FakeScale.trustedName()));
    }

    @Test
    public void trackerSettingsStoreTheAlarmSleepTargetAndStepLengthAndRemoveTheTracker() throws Exception {
        start();
        tap(R.id.nav_devices);
        tap(R.id.my_devices_row_tracker);
        tap(R.id.trackerAlarmRow);
        tap(R.id.tracker_settings_alarm_group);
        TimePickerDialog alarm = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Set to 6:45, the alarm is expected to show as "6:45 AM".
        alarm.updateTime(6, 45);
        alarm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(R.id.tracker_settings_sleep_group);
        ((DiscreteSeekBar) dialog().getCustomView()).setProgress(90);
        ok();
        tap(R.id.tracker_settings_step_group);
        ((NumberPicker) dialog().getCustomView().findViewById(R.id.leftPicker)).setValue(80);
        ok();
        List<String> texts = screen.texts();

        assertTrue(trackerStorage.isAlarmTimeEnabled());
        assertEquals(new LocalTime(6, 45), trackerStorage.getAlarmTime());
        assertEquals(80, trackerStorage.getStepLengthInCm());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("6:45 AM", "9 h", "80 cm")));

        tap(R.id.deleteDevice);
        ok();
        assertNull(trackerStorage.getTracker());
        assertTrue(screen.current() instanceof DeviceSettingsOverviewActivity);
    }
}
