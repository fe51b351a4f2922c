/*
 * Drives a Bluetooth fitness tracker through an RxJava 1 API wrapper: finding and connecting to
 * it, writing settings and the alarm, pulling today's steps, past steps and sleep entries, and
 * disconnecting. The constructor subscribes once to the wrapper's result streams and writes what
 * they emit into TrackerStorage and SleepStorage. Each request step follows one pattern: an
 * upstream value makes Wait subscribe to the matching result stream, the command is sent on that
 * subscription, and the value moves on only after the first result. Composed steps therefore run
 * one after another. The update chain is kept in a field and reused until a full update is asked
 * for.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.jalravia.ble.model.BleDevice;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.Observable;
import rx.Observable.Transformer;
import rx.functions.Func1;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TrackerManager {

    /**
     * Used as a number of days back from today, not a count of entries, to cap how far back step
     * history is requested.
     */
    private static final int MAX_STEP_HISTORY_RECORDS = 31;

    /**
     * Days back from today that limit the sleep history request, used like
     * MAX_STEP_HISTORY_RECORDS.
     */
    private static final int MAX_SLEEP_HISTORY_RECORDS = 7;

    final RxTrackerApiWrapper api;

    private final TrackerStorage trackerStorage;

    private final BluetoothManager bluetoothManager;

    private final TrackerHelper trackerHelper;

    private final SleepStorage sleepStorage;

    /**
     * Null until the first updateChain call, and replaced only when updateChain is asked for a
     * full update.
     */
    private Observable lastUpdateChainObservable;

    private final Transformer connectDevice = new ConnectDeviceTransformer(this);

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

        // The results of these subscribe calls are not stored, so nothing in this class ever
        // unsubscribes them, and they react to every result no matter which chain sent the
        // request.
        api.alarmSetObservable()
                .doOnNext(ignored -> Timber.i("Alarm set - set should set tracker settings to false."))
                .subscribe(new DisableSettingsSyncAction(trackerStorage));

        // Each settings acknowledgement is turned into the wrapper's current connected device, and
        // a null device is dropped, so nothing is saved when no device is connected at that
        // moment.
        api.settingSetObservable()
                .map(new GetConnectedDeviceFunc(api))
                .filter(new IsDevicePresentFunc())
                .map(new GetBluetoothDeviceFunc())
                .map(new ToTrackerFunc())
                .doOnNext(new LogTrackerSavedAction())
                .subscribe(new SetTrackerAction(trackerStorage));

        api.trackerEntryObservable()
                .doOnNext(new LogTrackerEntriesAction())
                .subscribe(entries -> trackerStorage.addActivityTrackerDataEntries((List) entries));

        // The single entry is wrapped in a one-element list to reuse the list-based storage call.
        // Only today's entry advances the last-sync timestamp; past step and sleep entries do not.
        api.todayTrackerEntryObservable()
                .doOnNext(entry -> Timber.i("Got entry for today %s", entry))
                .map(entry -> Collections.singletonList(entry))
                .subscribe(entries -> {
                    trackerStorage.addActivityTrackerDataEntries((List) entries);
                    trackerStorage.saveTrackerLastSyncTimestamp(DateTime.now());
                });

        api.sleepEntriesObservable()
                .doOnNext(entries -> Timber.i("Got sleep entries=%s", entries))
                .subscribe(entries -> sleepStorage.saveSleepEntries((List) entries));

    }

    /**
     * The Void parameter only matches the shape of the alarm-set event and is ignored; the call
     * just clears the shouldSyncTrackerUserSettings flag.
     */
    static void disableSettingsSync(TrackerStorage storage, Void ignored) {
        storage.setShouldSyncTrackerUserSettings(false);
    }

    static BleDevice getConnectedDevice(RxTrackerApiWrapper wrapper, Void ignored) {
        return wrapper.getConnectedDevice();
    }

    static Boolean isDevicePresent(BleDevice device) {
        return device != null;
    }

    static void logTrackerSaved(Tracker tracker) {
        Timber.i("Setting set - save tracker to db: %s", tracker);
    }

    static void logTrackerEntries(List list) {
        Timber.i("trackerEntryObservable %s", list);
    }

    /**
     * Starts from the newer of the last stored entry's date and today minus 31 days. Example: last
     * entry 5 days ago gives that date; last entry 40 days ago, or none stored, gives today minus
     * 31 days.
     */
    private LocalDate getStepHistoryStartDate() {
        LocalDate maxOldDateValue = LocalDate.now().minusDays(MAX_STEP_HISTORY_RECORDS);
        TrackerEntry lastTrackerEntry = trackerStorage.getLastTrackerEntry();
        // Joda's LocalDate.compareTo returns 1 only for a strictly later date, so an entry on
        // exactly the limit date falls through to the same limit value.
        if (lastTrackerEntry != null) {
            LocalDate dateOfMeasurement = lastTrackerEntry.dateOfMeasurement();

            // Continue from the last stored entry when it is newer than the history limit
            if (dateOfMeasurement.compareTo(maxOldDateValue) == 1) {
                return dateOfMeasurement;
            }
        }

        return maxOldDateValue;
    }

    /**
     * Same rule as the step history with a 7-day limit: last sleep entry 3 days ago gives that
     * date, 10 days ago gives today minus 7.
     */
    private LocalDate getSleepHistoryStartDate() {
        LocalDate maxOldDateValue = LocalDate.now().minusDays(MAX_SLEEP_HISTORY_RECORDS);
        SleepEntry lastSleepEntry = sleepStorage.getLastSleepEntry();
        if (lastSleepEntry != null) {
            LocalDate date = lastSleepEntry.date();

            if (date.compareTo(maxOldDateValue) == 1) {
                return date;
            }
        }

        return maxOldDateValue;
    }

    /**
     * Deferring makes the scan start at each subscription rather than when the Observable is
     * built. Errors are logged and still passed downstream.
     */
    private Observable discoverDevice() {
        return Observable.defer(new ScanForDeviceFunc(this)).compose(logOnError("discoverDevice"));
    }

    /**
     * Scanning is started as a subscribe side effect, so it happens once per subscriber. Every
     * discovered device is passed through, and callers do the filtering.
     */
    final Observable scanForDevice() {
        Timber.d("Now call startScanning by discoverDevice()");
        return api.deviceDiscoveredObservable()
                .doOnSubscribe(new StartScanningAction(api))
                .doOnSubscribe(new LogDiscoverySubscribedAction())
                .doOnNext(new LogDiscoveredDeviceAction());
    }

    static void logDiscoverySubscribed() {
        Timber.i("Subscribed to discoverDevice()");
    }

    static void logDiscoveredDevice(BleDevice device) {
        Timber.i("Discovered device %s", device);
    }

    private Observable discoverConnect(String macAddress) {
        return Observable.defer(new ConnectOrDiscoverFunc(this, macAddress));
    }

    /**
     * An already connected device is emitted directly, skipping the scan, the address filter and
     * connectDevice. Otherwise scanned devices are kept only if they match the address before
     * connectDevice is applied.
     */
    final Observable connectOrDiscover(String macAddress) {
        BleDevice connectedDevice = api.getConnectedDevice();
        Timber.i("discoverConnect with device %s", connectedDevice);

        return connectedDevice != null
                ? Observable.just(connectedDevice)
                : discoverDevice()
                        .doOnNext(new LogDiscoverConnectAction(this))
                        .filter(new MatchesAddressFunc(macAddress))
                        .compose(connectDevice);
    }

    final void logDiscoverConnect(BleDevice device) {
        Timber.d("discoverConnect - " + this);
    }

    /**
     * A null address accepts any device, so creation, which passes null, goes on with whatever
     * devices the scan reports. Example: "AA" against a device with address "AA" gives true;
     * against "BB" gives false.
     */
    static Boolean matchesAddress(String macAddress, BleDevice device) {
        return macAddress == null || macAddress.equals(device.getAddress());
    }

    private Transformer singleTimeout(int seconds) {
        return new SingleTimeoutTransformer(seconds);
    }

    /**
     * Fails with a TimeoutException if no item arrives within the given seconds. first() then
     * keeps one item and errors if the source completes empty.
     */
    static Observable applySingleTimeout(int seconds, Observable observable) {
        return observable.timeout(seconds, TimeUnit.SECONDS).first();
    }

    private Transformer writeTrackerSettings(TrackerSettings trackerSettings) {
        return new WriteTrackerSettingsTransformer(this, trackerSettings);
    }

    /**
     * For each upstream value, Wait subscribes to settingSetObservable, which sends the settings
     * on subscription. After the first acknowledgement the original value moves on unchanged. The
     * constructor's own subscription also sees that same acknowledgement. Errors are logged, not
     * swallowed.
     */
    final Observable applyWriteTrackerSettings(TrackerSettings trackerSettings, Observable trackerSettingObservable) {
        return trackerSettingObservable
                .doOnNext(new LogWriteSettingsRequestAction())
                .compose(Wait.on(api.settingSetObservable()
                        .doOnSubscribe(new SendSettingsAction(this, trackerSettings))))
                .doOnNext(new LogSettingsSetAction())
                .compose(logOnError("writeTrackerSettings"));
    }

    static void logWriteSettingsRequest(Object ignored) {
        Timber.i("Call writeTrackerSettings");
    }

    /**
     * Only sends the command; the device's answer comes back through settingSetObservable.
     */
    final void sendSettings(TrackerSettings trackerSettings) {
        api.writeSettings(trackerSettings);
    }

    static void logSettingsSet(Object ignored) {
        Timber.i("Settings set");
    }

    private Transformer setAlarmTime(boolean alarmTimeEnabled, LocalTime alarmTime) {
        return new SetAlarmTimeTransformer(this, alarmTimeEnabled, alarmTime);
    }

    /**
     * Same wait-for-acknowledgement pattern as applyWriteTrackerSettings, using
     * alarmSetObservable. The constructor's subscription to that stream reacts to the same
     * acknowledgement.
     */
    final Observable applySetAlarmTime(boolean alarmTimeEnabled, LocalTime alarmTime, Observable alarm) {
        return alarm
                .doOnNext(new LogSetAlarmRequestAction())
                .compose(Wait.on(api.alarmSetObservable()
                        .doOnSubscribe(new SendAlarmAction(this, alarmTimeEnabled, alarmTime))))
                .doOnNext(new LogAlarmSetAction())
                .compose(logOnError("setAlarmTime"));
    }

    static void logSetAlarmRequest(Object ignored) {
        Timber.i("Call setAlarm");
    }

    final void sendAlarm(boolean alarmTimeEnabled, LocalTime alarmTime) {
        api.setAlarm(alarmTimeEnabled, alarmTime);
    }

    static void logAlarmSet(Object ignored) {
        Timber.i("Alarm set");
    }

    private Observable errorOnDisconnected() {
        return api.disconnectedObservable()
                .flatMap(new DisconnectedErrorFunc());
    }

    /**
     * Turns any event into a failed Observable, so flatMapping a disconnect stream through it ends
     * that stream with an IOException.
     */
    static Observable disconnectedError(Void ignored) {
        return Observable.error(new IOException("Device disconnected"));
    }

    private Observable errorOnException() {
        return api.exceptionObservable()
                .flatMap(new BleExceptionErrorFunc());
    }

    final Transformer logOnError(final String message) {
        return new LogOnErrorTransformer(message);
    }

    /**
     * doOnError only logs: the error still terminates the stream for downstream subscribers.
     */
    static Observable applyLogOnError(String message, Observable observable) {
        return observable.doOnError(new LogErrorAction(message));
    }

    static void logError(String message, Throwable throwable) {
        Timber.e(throwable, "Error at %s", message);
    }

    private Transformer getTodaysStepEntry() {
        return new TodaysStepEntryTransformer(this);
    }

    /**
     * The request for today's entry is sent when Wait subscribes to todayTrackerEntryObservable,
     * and the upstream value is released once the entry arrives.
     */
    final Observable applyTodaysStepEntry(Observable trackerEntryObservable) {
        return trackerEntryObservable
                .doOnNext(new LogTodaysEntryRequestAction())
                .compose(Wait.on(api.todayTrackerEntryObservable()
                        .doOnSubscribe(new RequestTodaysEntryAction(api))))
                .doOnNext(new LogTodaysEntryReceivedAction())
                .compose(logOnError("getTodaysStepEntry"));
    }

    static void logTodaysEntryRequest(Object ignored) {
        Timber.i("call getTodaysTrackerEntry");
    }

    static void logTodaysEntryReceived(Object ignored) {
        Timber.i("Got tracker entry for today.");
    }

    private Transformer getPastStepEntries() {
        return new PastStepEntriesTransformer(this);
    }

    /**
     * The start date is computed inside requestStepEntries when the request goes out, not when the
     * chain is built, so it reflects storage at that moment.
     */
    final Observable applyPastStepEntries(Observable trackerEntryObservable) {
        return trackerEntryObservable
                .doOnNext(new LogStepEntriesRequestAction())
                .compose(Wait.on(api.trackerEntryObservable()
                        .doOnSubscribe(new RequestStepEntriesAction(this))))
                .doOnNext(new LogStepEntriesReceivedAction())
                .compose(logOnError("getPastStepEntries"));
    }

    static void logStepEntriesRequest(Object ignored) {
        Timber.i("Now call getStepEntries");
    }

    final void requestStepEntries() {
        api.getStepEntries(getStepHistoryStartDate());
    }

    static void logStepEntriesReceived(Object ignored) {
        Timber.i("Got tracker entries.");
    }

    private Transformer getSleepEntries() {
        return new SleepEntriesTransformer(this);
    }

    /**
     * As with the step entries, the sleep start date is read from SleepStorage only when Wait
     * subscribes and the request is sent.
     */
    final Observable applySleepEntries(Observable sleepEntryObservable) {
        return sleepEntryObservable
                .doOnNext(new LogSleepEntriesRequestAction())
                .compose(Wait.on(api.sleepEntriesObservable()
                        .doOnSubscribe(new RequestSleepEntriesAction(this))))
                .doOnNext(new LogSleepEntriesReceivedAction())
                .compose(logOnError("getSleepEntries"));
    }

    static void logSleepEntriesRequest(Object ignored) {
        Timber.i("Now call get sleep entries");
    }

    final void requestSleepEntries() {
        api.getSleepEntries(getSleepHistoryStartDate());
    }

    static void logSleepEntriesReceived(Object ignored) {
        Timber.i("Got sleep entries");
    }

    /**
     * Connects to any discovered device (null address), writes the given settings and then the
     * alarm. It does not fetch entries or disconnect afterwards.
     */
    public Observable creation(TrackerSettings trackerSettings, boolean isAlarmSet, LocalTime alarmTime) {
        return discoverConnect(null)
                .compose(writeTrackerSettings(trackerSettings))
                .compose(setAlarmTime(isAlarmSet, alarmTime));
    }

    public void haltApi() {
        api.cleanUpApi();
    }

    /**
     * Settings, alarm flag and alarm time are read once, here, while the chain is built.
     * Subscribing to the same chain later reuses those values, while connection, requests and
     * start dates happen per subscription.
     */
    private Observable newUpdateTask(Tracker tracker) {
        return discoverConnect(tracker.getAddress())
                .compose(writeTrackerSettings(TrackerSettings.of(trackerHelper.retrieveConfigurationFromSettings())))
                .compose(setAlarmTime(trackerStorage.isAlarmTimeEnabled(), trackerStorage.getAlarmTime()))
                .compose(getTodaysStepEntry())
                .compose(getPastStepEntries())
                .compose(getSleepEntries())
                .compose(doDisconnect())
                .doOnNext(device -> Timber.i("Update flow finished"));
    }

    /**
     * A reused chain keeps the tracker address and settings it was built with. Example:
     * updateChain(false, A) followed by updateChain(false, B) returns the chain for A. Only
     * isFull=true rebuilds it.
     */
    public Observable updateChain(boolean isFull, Tracker tracker) {
        // Reuse the running chain unless a new one is required
        if (isFull || lastUpdateChainObservable == null) {
            lastUpdateChainObservable = newUpdateTask(tracker);
        }
        return lastUpdateChainObservable;
    }

    /**
     * Both calls are fired without waiting for any stopped or disconnected result.
     */
    public void stopScanAndDisconnect() {
        api.stopScanningDevices();
        api.disconnect();
    }

    public Observable exceptionObservable() {
        return api.exceptionObservable();
    }

    /**
     * getConnectedDevice is read once, when isConnected is called, giving a snapshot of the
     * current state. Later connect and disconnect events then add true or false values to the
     * merged stream.
     */
    public Observable isConnected() {
        return Observable.merge(
                api.connectedObservable().map(ignored -> true),
                api.disconnectedObservable().map(ignored -> false),
                Observable.just(api.getConnectedDevice()).map(device -> device != null)
        );
    }

    private Transformer onNextTrueOnErrorFalse() {
        return new NextTrueOnErrorFalseTransformer();
    }

    /**
     * Every item becomes true, and an error is logged and replaced by a single false followed by
     * completion, so subscribers never see the error.
     */
    static Observable applyNextTrueOnErrorFalse(Observable observable) {
        return observable
                .map(new ToTrueFunc())
                .onErrorReturn(new LogErrorToFalseFunc());
    }

    static Boolean toTrue(Object ignored) {
        return true;
    }

    static Boolean logErrorToFalse(Throwable throwable) {
        Timber.e(throwable, "Error.");
        return false;
    }

    /**
     * Only ON states get through, each becoming the same fixed text.
     */
    public Observable onBluetoothEnabled() {
        return bluetoothManager.observeBluetooth(false)
                .filter(new IsBluetoothOnFunc())
                .map(new DescribeBluetoothOnFunc());
    }

    static Boolean isBluetoothOn(BluetoothManager.State state) {
        return state == BluetoothManager.State.ON;
    }

    /**
     * The state is ignored; the text is constant because the filter above lets only ON through.
     */
    static String describeBluetoothOn(BluetoothManager.State state) {
        return "Blue tooth state: ON";
    }

    public Transformer doDisconnect() {
        return new DisconnectTransformer(this);
    }

    /**
     * Disconnect is requested when Wait subscribes to disconnectedObservable, and the upstream
     * value moves on only after the first disconnect event, which makes this the natural last step
     * of a chain.
     */
    final Observable applyDisconnect(Observable in) {
        return in
                .doOnNext(new LogDisconnectRequestAction())
                .compose(Wait.on(api
                        .disconnectedObservable()
                        .doOnSubscribe(new DisconnectAction(api))))
                .doOnNext(new LogDisconnectedAction())
                .compose(logOnError("doDisconnect"));
    }

    static void logDisconnectRequest(Object ignored) {
        Timber.i("Now call disconnect");
    }

    static void logDisconnected(Object ignored) {
        Timber.i("Got disconnected");
    }

    // Holds back each upstream value until waitFor emits, then passes the value on.
    static class Wait implements Transformer {
        /**
         * Subscribed to again for every upstream value, so doOnSubscribe side effects attached to
         * it, such as sending a command, repeat once per value.
         */
        private final Observable waitFor;
        private int timeOut;

        public Wait(Observable observable) {
            this.waitFor = observable;
        }

        public Wait(Observable observable, int timeout) {
            this.timeOut = timeout;
            this.waitFor = observable;
        }

        /**
         * flatMap lets several upstream values wait at the same time, each on its own subscription
         * to waitFor, and they may be released out of order.
         */
        public Observable call(Observable observable) {
            return observable.flatMap((Func1) value -> waitForResult(value));
        }

        /**
         * Bridges the raw Transformer interface to the typed call above.
         */
        @Override
        public Object call(Object o) {
            return call((Observable) o);
        }

        /**
         * Only the first emission after this subscription counts. If waitFor completes empty,
         * first() errors with NoSuchElementException; if it never emits, the value waits
         * indefinitely, since no timeout is applied here.
         */
        final Observable waitForResult(Object obj) {
            return this.waitFor.first().map((Func1) result -> keepFirst(obj, result));
        }

        /**
         * The result from waitFor is thrown away so the upstream value passes on unchanged.
         */
        static Object keepFirst(Object obj, Object obj2) {
            return obj;
        }

        public static Wait on(Observable observable) {
            return new Wait(observable);
        }

        public static Wait on(Observable observable, int timeout) {
            return new Wait(observable, timeout);
        }
    }
}
