package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import c.b.a.b_2;
import c.b.a.v;
import c.b.a.x;

import com.b.a.a.a_2;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import d.Observable;
import d.Transformer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrackerManager {

    private static final int MAX_STEP_HISTORY_RECORDS = 31;

    private static final int MAX_SLEEP_HISTORY_RECORDS = 7;

    final RxTrackerApiWrapper api;

    private final TrackerStorage trackerStorage;

    private final BluetoothManager bluetoothManager;

    private final TrackerHelper trackerHelper;

    private final SleepStorage sleepStorage;

    private Observable lastUpdateChainObservable;

    private final Transformer connectDevice = new TrackerManagerClosure(this);

    public TrackerManager(
            RxTrackerApiWrapper api,
            TrackerStorage trackerStorage,
            SleepStorage sleepStorage,
            TrackerHelper trackerHelper,
            BluetoothManager bluetoothManager) {
        this.api = api;
        this.trackerHelper = trackerHelper;
        this.trackerStorage = trackerStorage;
        this.bluetoothManager = bluetoothManager;
        this.sleepStorage = sleepStorage;

        api.alarmSetObservable()
                .c(ignored -> e.a.a_2.c("Alarm set - set should set tracker settings to false."))
                .d(new TrackerManagerLambda2(trackerStorage));

        api.settingSetObservable()
                .e(new TrackerManagerLambda3(api))
                .b(new TrackerManagerLambda4())
                .e(new TrackerManagerLambda5())
                .e(new TrackerManagerLambda6())
                .c(new TrackerManagerLambda7())
                .d(new TrackerManagerLambda8(trackerStorage));

        api.trackerEntryObservable()
                .c(new TrackerManagerLambda9())
                .d(entries -> trackerStorage.addActivityTrackerDataEntries((List) entries));

        api.todayTrackerEntryObservable()
                .c(entry -> e.a.a_2.c("Got entry for today %s", entry))
                .e(entry -> Collections.singletonList(entry))
                .d(entries -> {
                    trackerStorage.addActivityTrackerDataEntries((List) entries);
                    trackerStorage.saveTrackerLastSyncTimestamp(b_2.a());
                });

        api.sleepEntriesObservable()
                .c(entries -> e.a.a_2.c("Got sleep entries=%s", entries))
                .d(entries -> sleepStorage.saveSleepEntries((List) entries));

    }

    static void disableSettingsSync(TrackerStorage storage, Void ignored) {
        storage.setShouldSyncTrackerUserSettings(false);
    }

    static a_2 getConnectedDevice(RxTrackerApiWrapper wrapper, Void ignored) {
        return wrapper.getConnectedDevice();
    }

    static Boolean isDevicePresent(a_2 device) {
        return device != null;
    }

    static void logTrackerSaved(Tracker tracker) {
        e.a.a_2.c("Setting set - save tracker to db: %s", tracker);
    }

    static void logTrackerEntries(List list) {
        e.a.a_2.c("trackerEntryObservable %s", list);
    }

    private v getStepHistoryStartDate() {
        v maxOldDateValue = v.a().h(MAX_STEP_HISTORY_RECORDS);
        TrackerEntry lastTrackerEntry = trackerStorage.getLastTrackerEntry();
        if (lastTrackerEntry != null) {
            v dateOfMeasurement = lastTrackerEntry.dateOfMeasurement();

            // Continue from the last stored entry when it is newer than the history limit
            if (dateOfMeasurement.a(maxOldDateValue) == 1) {
                return dateOfMeasurement;
            }
        }

        return maxOldDateValue;
    }

    private v getSleepHistoryStartDate() {
        v maxOldDateValue = v.a().h(MAX_SLEEP_HISTORY_RECORDS);
        SleepEntry lastSleepEntry = sleepStorage.getLastSleepEntry();
        if (lastSleepEntry != null) {
            v date = lastSleepEntry.date();

            if (date.a(maxOldDateValue) == 1) {
                return date;
            }
        }

        return maxOldDateValue;
    }

    private Observable discoverDevice() {
        return Observable.a(new TrackerManagerLambda32(this)).a(logOnError("discoverDevice"));
    }

    final Observable scanForDevice() {
        e.a.a_2.b("Now call startScanning by discoverDevice()");
        return api.deviceDiscoveredObservable()
                .a(new TrackerManagerLambda36(api))
                .a(new TrackerManagerLambda37())
                .c(new TrackerManagerLambda38());
    }

    static void logDiscoverySubscribed() {
        e.a.a_2.c("Subscribed to discoverDevice()");
    }

    static void logDiscoveredDevice(a_2 device) {
        e.a.a_2.c("Discovered device %s", device);
    }

    private Observable discoverConnect(String macAddress) {
        return Observable.a(new TrackerManagerLambda20(this, macAddress));
    }

    final Observable connectOrDiscover(String macAddress) {
        a_2 connectedDevice = api.getConnectedDevice();
        e.a.a_2.c("discoverConnect with device %s", connectedDevice);

        return connectedDevice != null
                ? Observable.a(connectedDevice)
                : discoverDevice()
                        .c(new TrackerManagerLambda59(this))
                        .b(new TrackerManagerLambda60(macAddress))
                        .a(connectDevice);
    }

    final void logDiscoverConnect(a_2 device) {
        e.a.a_2.b("discoverConnect - " + this);
    }

    static Boolean matchesAddress(String macAddress, a_2 device) {
        return macAddress == null || macAddress.equals(device.b());
    }

    private Transformer singleTimeout(int seconds) {
        return new TrackerManagerLambda34(seconds);
    }

    static Observable applySingleTimeout(int seconds, Observable observable) {
        return observable.b(seconds, TimeUnit.SECONDS).d();
    }

    private Transformer writeTrackerSettings(TrackerSettings trackerSettings) {
        return new TrackerManagerLambda25(this, trackerSettings);
    }

    final Observable applyWriteTrackerSettings(TrackerSettings trackerSettings, Observable trackerSettingObservable) {
        return trackerSettingObservable
                .c(new TrackerManagerLambda56())
                .a(Wait.on(api.settingSetObservable()
                        .a(new TrackerManagerLambda57(this, trackerSettings))))
                .c(new TrackerManagerLambda58())
                .a(logOnError("writeTrackerSettings"));
    }

    static void logWriteSettingsRequest(Object ignored) {
        e.a.a_2.c("Call writeTrackerSettings");
    }

    final void sendSettings(TrackerSettings trackerSettings) {
        api.writeSettings(trackerSettings);
    }

    static void logSettingsSet(Object ignored) {
        e.a.a_2.c("Settings set");
    }

    private Transformer setAlarmTime(boolean alarmTimeEnabled, x alarmTime) {
        return new TrackerManagerLambda26(this, alarmTimeEnabled, alarmTime);
    }

    final Observable applySetAlarmTime(boolean alarmTimeEnabled, x alarmTime, Observable alarm) {
        return alarm
                .c(new TrackerManagerLambda53())
                .a(Wait.on(api.alarmSetObservable()
                        .a(new TrackerManagerLambda54(this, alarmTimeEnabled, alarmTime))))
                .c(new TrackerManagerLambda55())
                .a(logOnError("setAlarmTime"));
    }

    static void logSetAlarmRequest(Object ignored) {
        e.a.a_2.c("Call setAlarm");
    }

    final void sendAlarm(boolean alarmTimeEnabled, x alarmTime) {
        api.setAlarm(alarmTimeEnabled, alarmTime);
    }

    static void logAlarmSet(Object ignored) {
        e.a.a_2.c("Alarm set");
    }

    private Observable errorOnDisconnected() {
        return api.disconnectedObservable()
                .d(new TrackerManagerLambda21());
    }

    static Observable disconnectedError(Void ignored) {
        return Observable.a(new IOException("Device disconnected"));
    }

    private Observable errorOnException() {
        return api.exceptionObservable()
                .d(new TrackerManagerLambda22());
    }

    final Transformer logOnError(final String message) {
        return new TrackerManagerLambda33(message);
    }

    static Observable applyLogOnError(String message, Observable observable) {
        return observable.b(new TrackerManagerLambda35(message));
    }

    static void logError(String message, Throwable throwable) {
        e.a.a_2.a(throwable, "Error at %s", message);
    }

    private Transformer getTodaysStepEntry() {
        return new TrackerManagerLambda27(this);
    }

    final Observable applyTodaysStepEntry(Observable trackerEntryObservable) {
        return trackerEntryObservable
                .c(new TrackerManagerLambda50())
                .a(Wait.on(api.todayTrackerEntryObservable()
                        .a(new TrackerManagerLambda51(api))))
                .c(new TrackerManagerLambda52())
                .a(logOnError("getTodaysStepEntry"));
    }

    static void logTodaysEntryRequest(Object ignored) {
        e.a.a_2.c("call getTodaysTrackerEntry");
    }

    static void logTodaysEntryReceived(Object ignored) {
        e.a.a_2.c("Got tracker entry for today.");
    }

    private Transformer getPastStepEntries() {
        return new TrackerManagerLambda28(this);
    }

    final Observable applyPastStepEntries(Observable trackerEntryObservable) {
        return trackerEntryObservable
                .c(new TrackerManagerLambda47())
                .a(Wait.on(api.trackerEntryObservable()
                        .a(new TrackerManagerLambda48(this))))
                .c(new TrackerManagerLambda49())
                .a(logOnError("getPastStepEntries"));
    }

    static void logStepEntriesRequest(Object ignored) {
        e.a.a_2.c("Now call getStepEntries");
    }

    final void requestStepEntries() {
        api.getStepEntries(getStepHistoryStartDate());
    }

    static void logStepEntriesReceived(Object ignored) {
        e.a.a_2.c("Got tracker entries.");
    }

    private Transformer getSleepEntries() {
        return new TrackerManagerLambda29(this);
    }

    final Observable applySleepEntries(Observable sleepEntryObservable) {
        return sleepEntryObservable
                .c(new TrackerManagerLambda44())
                .a(Wait.on(api.sleepEntriesObservable()
                        .a(new TrackerManagerLambda45(this))))
                .c(new TrackerManagerLambda46())
                .a(logOnError("getSleepEntries"));
    }

    static void logSleepEntriesRequest(Object ignored) {
        e.a.a_2.c("Now call get sleep entries");
    }

    final void requestSleepEntries() {
        api.getSleepEntries(getSleepHistoryStartDate());
    }

    static void logSleepEntriesReceived(Object ignored) {
        e.a.a_2.c("Got sleep entries");
    }

    public Observable creation(TrackerSettings trackerSettings, boolean isAlarmSet, x alarmTime) {
        return discoverConnect(null)
                .a(writeTrackerSettings(trackerSettings))
                .a(setAlarmTime(isAlarmSet, alarmTime));
    }

    public void haltApi() {
        api.cleanUpApi();
    }

    private Observable newUpdateTask(Tracker tracker) {
        return discoverConnect(tracker.getAddress())
                .a(writeTrackerSettings(TrackerSettings.of(trackerHelper.retrieveConfigurationFromSettings())))
                .a(setAlarmTime(trackerStorage.isAlarmTimeEnabled(), trackerStorage.getAlarmTime()))
                .a(getTodaysStepEntry())
                .a(getPastStepEntries())
                .a(doDisconnect())
                .c(device -> e.a.a_2.c("Update flow finished"));
    }

    public Observable updateChain(boolean isFull, Tracker tracker) {
        // Reuse the running chain unless a new one is required
        if (!isFull || lastUpdateChainObservable == null) {
            lastUpdateChainObservable = newUpdateTask(tracker);
        }
        return lastUpdateChainObservable;
    }

    public void stopScanAndDisconnect() {
        api.stopScanningDevices();
        api.disconnect();
    }

    public Observable exceptionObservable() {
        return api.exceptionObservable();
    }

    public Observable isConnected() {
        return Observable.a(
                api.connectedObservable().e(ignored -> true),
                api.disconnectedObservable().e(ignored -> false),
                Observable.a(api.getConnectedDevice()).e(device -> device != null)
        );
    }

    private Transformer onNextTrueOnErrorFalse() {
        return new TrackerManagerLambda31();
    }

    static Observable applyNextTrueOnErrorFalse(Observable observable) {
        return observable
                .e(new TrackerManagerLambda39())
                .f(new TrackerManagerLambda40());
    }

    static Boolean toTrue(Object ignored) {
        return true;
    }

    static Boolean logErrorToFalse(Throwable throwable) {
        e.a.a_2.a(throwable, "Error.");
        return false;
    }

    public Observable onBluetoothEnabled() {
        return bluetoothManager.observeBluetooth(false)
                .b(new TrackerManagerLambda23())
                .e(new TrackerManagerLambda24());
    }

    static Boolean isBluetoothOn(BluetoothManager.State state) {
        return state == BluetoothManager.State.ON;
    }

    static String describeBluetoothOn(BluetoothManager.State state) {
        return "Blue tooth state: ON";
    }

    public Transformer doDisconnect() {
        return new TrackerManagerLambda30(this);
    }

    final Observable applyDisconnect(Observable in) {
        return in
                .c(new TrackerManagerLambda41())
                .a(Wait.on(api
                        .disconnectedObservable()
                        .a(new TrackerManagerLambda42(api))))
                .c(new TrackerManagerLambda43())
                .a(logOnError("doDisconnect"));
    }

    static void logDisconnectRequest(Object ignored) {
        e.a.a_2.c("Now call disconnect");
    }

    static void logDisconnected(Object ignored) {
        e.a.a_2.c("Got disconnected");
    }
}
