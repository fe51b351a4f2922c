/*
 * Sync tests on top of SignedUpUser's paired user, with the fake devices and dialogs driven from
 * the test. Each test loads data into the fake devices or switches Bluetooth or location off, then
 * calls start() and advances the driver's time. It then checks the app's storages, the fakes'
 * state, the dialog shown, or the intents the screen handed on. Device range, link drops and
 * prompt answers are set by the test at exact points in that timeline.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage.ScaleSensitivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;

import java.util.Arrays;

import javax.inject.Provider;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.ble.BleRig;

/** The automatic sync while a syncing screen is open, and its prompts. */
public class SyncTest extends SignedUpUser {

    @Test
    public void theDashboardSyncsTheScaleAndTheTracker() throws Exception {
        // Changed after setUp wrote "ME" to the fake scale, so the check below shows the sync
        // wrote the profile to the scale.
        common.setPersonalInformationInitials("MEX");
        scaleStorage.setScaleSensitivity(ScaleSensitivity.SENSITIVE);
        // 3,600,000 ms is one hour, so the measurement of 79.5 kg lies an hour before now.
        scale.addMeasurement(UUID, System.currentTimeMillis() - 3_600_000L, 79.5, 505);
        // Going by the checks below, the step day lands on yesterday with 5000 steps, and the
        // sleep call adds one sleep entry.
        tracker.today(4321).stepDay(5000, 210, 3.5, 40).sleep(5, 5, 20, 20, 40, 0xFF);
        trackerStorage.setAlarmTimeEnabled(true);
        trackerStorage.setStepGoal(LocalDate.now(), 8000);
        // Both devices are in range before start(), so the first sync can reach them.
        scale.enterRange(-55);
        tracker.enterRange(-60);
        start().run(6000);

        assertEquals(79.5f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
        // The scale holds no measurements for the user after the sync, so synced readings are
        // removed from it.
        assertTrue(scale.measurementsOf(UUID).isEmpty());
        assertEquals("MEX", scale.users().get(0).initials);
        // Passes if any write to the scale equals these four bytes exactly.
        assertTrue(scale.written().stream().anyMatch(w -> Arrays.equals(w, new byte[]{(byte) 0xE7, 0x4E, 10, 20})));
        assertEquals(LocalDate.now(), scaleStorage.getScaleLastSyncTimestamp().toLocalDate());
        assertEquals(4321, trackerStorage.getEntryByDate(LocalDate.now()).stepsDone());
        assertEquals(5000, trackerStorage.getEntryByDate(LocalDate.now().minusDays(1)).stepsDone());
        assertTrue(tracker.alarmOn());
        // The goal is read from settings bytes 3 and 4, low byte first: 8000 is 0x1F40, so byte 3
        // is 0x40, byte 4 is 0x1F, and 64 | 7936 << 0 gives 8000.
        assertEquals(8000, tracker.settings()[3] & 0xFF | (tracker.settings()[4] & 0xFF) << 8);
        // SleepStorage is taken from the component's provider field by reflection.
        SleepStorage sleep = ReflectionHelpers.<Provider<SleepStorage>>getField(App.component(), "sleepStorageProvider").get();
        assertEquals(1, sleep.getSleepEntries().count().toBlocking().single().intValue());
    }

    @Test
    public void aScaleOutOfRangeIsSyncedOnceItComesInRange() throws Exception {
        // No enterRange call yet, so the scale stays out of range for the first 5000 ms.
        scale.addMeasurement(UUID, System.currentTimeMillis() - 3_600_000L, 79.5, 505);
        start().run(5000);
        assertTrue(scaleStorage.getAllEntries().isEmpty());

        scale.enterRange(-55);
        // Within 45 s of entering range the app finds the scale and stores the one reading.
        screen.run(45000);
        assertEquals(1, scaleStorage.getAllEntries().size());
    }

    @Test
    public void aTrackerLinkLostDuringTheSyncIsRetried() throws Exception {
        tracker.today(4321);
        tracker.enterRange(-60);
        start();
        // Polling in 50 ms steps makes the drop land right after the connection, before any data
        // is stored.
        while (!tracker.isConnected()) {
            screen.run(50);
        }
        tracker.dropLink();
        screen.run(500);
        // 500 ms after the drop nothing is stored yet.
        assertTrue(trackerStorage.getAllActivityTrackerDataEntries().isEmpty());

        // The next 8000 ms leave room for the retry that stores today's steps.
        screen.run(8000);
        assertEquals(4321, trackerStorage.getEntryByDate(LocalDate.now()).stepsDone());
    }

    @Test
    public void withBluetoothOffThePromptTurnsItOn() throws Exception {
        // Undoes the bluetoothOn from setUp, so the app starts with the adapter off.
        shadowOf(BleRig.adapter()).setEnabled(false);
        start();
        assertEquals("Bluetooth is off", dialog().getTitleView().getText().toString());
        ok();

        assertTrue(BleRig.adapter().isEnabled());
    }

    @Test
    public void aDeclinedLocationPromptIsNotShownAgainInThisRun() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        start();
        assertEquals("Location is off", dialog().getTitleView().getText().toString());
        // Clicked directly rather than through ok(), so no time is run after declining.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // Baseline count; navigating to another screen must not raise it.
        int shown = ShadowDialog.getShownDialogs().size();
        tap(R.id.nav_nutrition);
        screen.run(2000);

        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // handedOn stays empty, so declining started no settings screen.
        assertTrue(screen.handedOn.isEmpty());
    }

    @Test
    public void anAcceptedLocationPromptOpensTheLocationSettings() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        start();
        // Confirms the location prompt; the first intent handed on must open the location
        // settings.
        ok();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, screen.handedOn.get(0).getAction());
    }
}
