package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.ble.BleRig;
import stubs.ble.FakeScale;
import stubs.ble.FakeTracker;

/** The scale and tracker jobs through ScaleManager and TrackerManager against the fake devices; Rx time runs on a test scheduler. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagersTest {
    private static final long UUID = 7;
    private final TestScheduler time = new TestScheduler();
    private final List<Object> events = new ArrayList<>();
    private ScaleStorage scaleStorage;
    private TrackerStorage trackerStorage;
    private SleepStorage sleepStorage;
    private ScaleManager scaleManager;
    private TrackerManager trackerManager;
    private FakeScale scale;
    private FakeTracker tracker;

    @Before
    public void setUp() throws Exception {
        BleRig.resetSdks();
        RxJavaHooks.setOnComputationScheduler(scheduler -> time);
        BleRig.bluetoothOn();
        Context context = RuntimeEnvironment.getApplication();
        SQLHelper sql = new SQLHelper(context, "dbProvider");
        trackerStorage = new TrackerStorage(sql, new SimpleDB("tracker", context));
        scaleStorage = new ScaleStorage(sql, new SimpleDB("scale", context), trackerStorage);
        CommonStorage commonStorage = new CommonStorage(new SimpleDB("common", context), scaleStorage, trackerStorage);
        commonStorage.setPersonalInformationBirthDate(new LocalDate(1980, 5, 1));
        commonStorage.setPersonalInformationGender(Gender.MALE);
        commonStorage.setPersonalInformationHeight(180);
        scaleManager = new ScaleManager(scaleStorage, new ScaleCalculator(commonStorage, scaleStorage), new RxScaleApiWrapper(context));
        sleepStorage = new SleepStorage(sql, new SimpleDB("sleep", context));
        trackerManager = new TrackerManager(new RxTrackerApiWrapper(context), trackerStorage, sleepStorage,
                new TrackerHelper(trackerStorage, commonStorage, scaleStorage), new BluetoothManager(context));
        scale = new FakeScale("C4:7C:8D:6A:00:01", FakeScale.trustedName());
        tracker = new FakeTracker("C0:FF:EE:00:00:01").sleep(5, 5, 20, 20, 40, 0xFF);
    }

    @After
    public void tearDown() {
        trackerManager.haltApi();
        RxJavaHooks.reset();
    }

    /** Lets the main looper and the Rx clock run together. */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            BleRig.runMillis(50);
            time.advanceTimeBy(50, TimeUnit.MILLISECONDS);
        }
    }

    private void connectScale() {
        scaleManager.connect(scale.address()).subscribe(events::add, events::add);
        run(200);
        scale.putInRange(-55);
        run(2000);
        assertEquals(Arrays.asList(true), events);
        events.clear();
    }

    private void trackerInRange() {
        run(200);
        tracker.advertise(-50);
        run(5000);
    }

    @Test
    public void findsTheScaleAndConnects() {
        scaleManager.findScales();
        run(200);
        scale.putInRange(-55);
        run(ScaleManager.Objective.FIND_SCALES.timeOut * 1000);
        assertEquals(ScaleManager.State.SUCCESS, scaleManager.getStatus());
        assertEquals(1, scaleManager.getDiscoveredDevices().size());

        scaleManager.connectToScale(scale.address());
        run(3000);
        assertEquals(ScaleManager.Objective.CONNECT, scaleManager.getObjective());
        assertEquals(ScaleManager.State.SUCCESS, scaleManager.getStatus());
        assertEquals(scale.address(), scaleManager.getConnectedDevice().getDevice().getAddress());
    }

    @Test
    public void storesTheUsersMeasurement() {
        scale.addUser(UUID, "ME", 1980, 4, 1, 180, 'M', 3);
        scale.stepOn(72.5, 520);
        connectScale();
        scaleManager.takeUserMeasurement(UUID).subscribe(events::add, events::add);
        run(3000);

        assertEquals(72.5f, (Float) events.get(0), 0.01f);
        assertEquals(1, scaleStorage.getAllEntries().size());
        assertEquals(72.5f, scaleStorage.getAllEntries().get(0).getWeight(), 0.01f);
    }

    @Test
    public void fetchesStoredMeasurementsThenDeletesThemOnTheScale() {
        scale.addUser(UUID, "ME", 1980, 4, 1, 180, 'M', 3);
        scale.addMeasurement(UUID, System.currentTimeMillis() - 86_400_000L, 80.0, 500);
        scale.addMeasurement(UUID, System.currentTimeMillis() - 3_600_000L, 79.5, 505);
        scaleStorage.setUuidOfScaleUser(UUID);
        connectScale();
        scaleManager.getUserMeasurements().subscribe(events::add, events::add);
        run(5000);

        assertEquals(2, scaleStorage.getAllEntries().size());
        assertTrue(scale.measurementsOf(UUID).isEmpty());
        assertEquals(LocalDate.now(), scaleStorage.getScaleLastSyncTimestamp().toLocalDate());
    }

    @Test
    public void pairingTheTrackerWritesItsSettingsAndAlarmAndSavesIt() {
        trackerManager.creation(TrackerSettings.of(TrackerSettings.Configuration.of(8000, 70, true, 40, 180)), true, new LocalTime(6, 30))
                .subscribe(events::add, events::add);
        trackerInRange();

        byte[] settings = tracker.settings();
        assertEquals(8000, settings[3] & 0xFF | (settings[4] & 0xFF) << 8);
        assertTrue(tracker.alarmOn());
        assertEquals(Arrays.asList(6, 30), Arrays.asList(tracker.alarmHour(), tracker.alarmMinute()));
        assertEquals(tracker.address(), trackerStorage.getTracker().getAddress());
        assertEquals(1, events.size());
    }

    @Test
    public void updateChainStoresTheNightsSleepThenDisconnects() {
        trackerManager.updateChain(true, Tracker.of(tracker.device())).subscribe(events::add, events::add);
        trackerInRange();

        assertEquals(1, sleepStorage.getSleepEntries().count().toBlocking().single().intValue());
        assertFalse(tracker.isConnected());
        assertEquals(1, events.size());
    }
}
