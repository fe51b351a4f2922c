/*
 * Runs BleApi against a FakeTracker whose radio and clock are driven by BleRig, so each callback
 * arrives only after BleRig.runMillis lets simulated time pass. The @Before step switches
 * Bluetooth on, fills the tracker with today's steps, three step days and sleep samples, then
 * starts the singleton BleApi, scans, connects to the first advertised device and checks the event
 * order. The listener records callbacks as strings in events, collects scanned devices in found,
 * and keeps the last step and sleep lists. Tests then issue calls and assert on those fields and
 * on the tracker's own state, and @After releases the api.
 */
package com.ixreno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.b.a.error.BleException;
import com.b.a.listener.BleApiListener;
import com.jalravia.ble.model.BleDevice;
import com.jalravia.ble.model.DailyActivity;
import com.jalravia.ble.model.SleepDay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ble.BleRig;
import stubs.ble.FakeTracker;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackerSdkTest {

    /**
     * Callbacks are appended in arrival order, so each test asserts the whole sequence at once
     * rather than single events.
     */
    private final List<String> events = new ArrayList<>();
    private final List<BleDevice> found = new ArrayList<>();
    /**
     * Replaced on every didGetStepData, so after a second request only the newest list is visible.
     */
    private List<DailyActivity> steps;
    private List<SleepDay> sleep;
    private FakeTracker tracker;
    private BleApi api;

    private final BleApiListener listener = new BleApiListener() {
        @Override public void onException(BleException e) { events.add("error " + e.getMessage()); }
        @Override public void onAsDeviceFound(BleDevice device) { found.add(device); }
        @Override public void onAsDeviceConnected(BleDevice device) { events.add("connected " + device.getAddress()); }
        @Override public void onAsDeviceDisconnected() { events.add("disconnected"); }
        @Override public void didGetStepData(List<DailyActivity> list) { steps = list; }
        @Override public void didGetSleepData(List<SleepDay> list) { sleep = list; }
        @Override public void didGetTodayData(int todaySteps, int sleepTime) { events.add("today " + todaySteps + " " + sleepTime); }
        // Left empty because the alarm is verified on the tracker's side instead.
        @Override public void didGetAlarmInfo(boolean on, int hour, int minute) { }
        @Override public void onAlarmSet() { events.add("alarm set"); }
        @Override public void onSettingSet() { events.add("settings set"); }
        @Override public void onScanningStarted() { events.add("scanning"); }
        @Override public void onScanningStopped() { events.add("stopped"); }
    };

    @Before
    public void connect() throws Exception {
        BleRig.bluetoothOn();
        // The stepDay arguments map to steps, calories, kilometres and exercise minutes, as the
        // assertions on the first day show (5000, 210, 3.5, 40).
        tracker = new FakeTracker("C0:FF:EE:00:00:01").today(4321)
                .stepDay(5000, 210, 3.5, 40).stepDay(8000, 330, 5.6, 65).stepDay(300, 12, 0.2, 0)
                .sleep(0xFF, 5, 5, 5, 20, 20, 20, 40, 40, 0xFF, 0xFF);
        // getInstance is given this test's listener and is released in @After, so state does not
        // carry into the next test.
        api = BleApi.getInstance(RuntimeEnvironment.getApplication(), listener);
        api.start();
        // The scan must be running before the tracker advertises, or found stays empty and
        // found.get(0) throws.
        BleRig.runMillis(100);
        tracker.advertise(-50);
        BleRig.runMillis(100);
        api.connect(found.get(0));
        BleRig.runMillis(2000);
        // Scanning stops before the connect completes, so "stopped" comes ahead of "connected".
        assertEquals(Arrays.asList("scanning", "stopped", "connected C0:FF:EE:00:00:01"), events);
        // Cleared so each test sees only its own events.
        events.clear();
    }

    @After
    public void release() {
        api.release();
    }

    @Test
    public void syncWritesSettingsAndAlarmThenReadsTodayStepDaysAndSleep() {
        // The first argument, 10000, is what the tracker's settings bytes are checked against
        // below.
        api.writeUserSettings(10000, 70, 2000, 30, 0, 1, 1, 0);
        BleRig.runMillis(1000);
        // Only the hour and minute of this date are asserted on the tracker.
        api.setAlarm(true, new Date(124, Calendar.MARCH, 10, 6, 30));
        BleRig.runMillis(1000);
        api.requestTodayData();
        BleRig.runMillis(1000);
        api.requestStepData();
        BleRig.runMillis(3000);

        byte[] settings = tracker.settings();
        // Bytes 3 and 4 hold the value little-endian: 10000 is 0x2710, so byte 3 is 0x10 and byte
        // 4 is 0x27; masking with 0xFF stops sign extension of bytes above 0x7F.
        assertEquals(10000, settings[3] & 0xFF | (settings[4] & 0xFF) << 8);
        assertTrue(tracker.alarmOn());
        assertEquals(Arrays.asList(6, 30), Arrays.asList(tracker.alarmHour(), tracker.alarmMinute()));
        assertEquals(3, steps.size());
        DailyActivity yesterday = steps.get(0);
        assertEquals(Arrays.asList(5000, 210, 40), Arrays.asList(yesterday.getStepsDone(), yesterday.getCalorieBurned(), yesterday.getExerciseMinutes()));
        assertEquals(3.5, yesterday.getKilometresWalked(), 0.001);
        // Compared in whole seconds against the start of yesterday in the local zone.
        assertEquals(LocalDate.now().minusDays(1).toDate().getTime() / 1000, yesterday.getTimestamp().getTime() / 1000);
        assertEquals(8000, steps.get(1).getStepsDone());

        // Passing a date limits the reply, here to two of the three stored days.
        api.requestStepData(LocalDate.now().minusDays(2).toDate());
        BleRig.runMillis(3000);
        assertEquals(2, steps.size());

        api.requestSleepData();
        BleRig.runMillis(3000);
        assertEquals(1, sleep.size());
        SleepDay night = sleep.get(0);
        assertEquals(Arrays.asList(30, 30, 20), Arrays.asList(night.getLightMinutes(), night.getDeepMinutes(), night.getAwakeMinutes()));
        assertEquals(8, night.getSleepRecords().size());

        api.disconnect();
        BleRig.runMillis(500);
        // Sync and data requests add no "scanning" or "connected" entries, so only these four
        // events appear.
        assertEquals(Arrays.asList("settings set", "alarm set", "today 4321 60", "disconnected"), events);
    }

    @Test
    public void aDroppedLinkIsReportedAsAnUnexpectedClose() {
        // The link drops without disconnect being called, so the SDK reports it as an error before
        // the disconnect callback.
        tracker.dropLink();
        BleRig.runMillis(500);

        assertEquals(Arrays.asList("error Device connection unexpectedly closed", "disconnected"), events);
    }

    @Test
    public void aConnectThatGetsNoAnswerTimesOutAndClosesItsLink() {
        // The connected tracker is released first so the new connect is the only one in progress.
        api.disconnect();
        BleRig.runMillis(500);
        events.clear();
        // No fake device answers at this address, so the connect can only end by timeout.
        android.bluetooth.BluetoothDevice silent = BleRig.adapter().getRemoteDevice("C0:FF:EE:00:00:02");
        api.connect(new BleDevice(silent, 0));
        // 31 s of simulated time must exceed the SDK's connect timeout for the error to appear.
        BleRig.runMillis(31000);

        assertEquals(Arrays.asList("error Device connection timed out"), events);
        // The GATT opened for the silent device must be closed after the timeout.
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.Shadows.shadowOf(silent).getBluetoothGatts().get(0)).isClosed());
    }
}
