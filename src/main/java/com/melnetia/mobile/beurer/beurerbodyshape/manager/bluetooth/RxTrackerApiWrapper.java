/*
 * Turns the callback-based BleApi SDK into RxJava streams. The wrapper registers itself as the
 * SDK's listener and passes commands through to the SDK: scanning, connecting, data requests, and
 * settings or alarm writes. Each SDK callback is re-emitted on a matching PublishSubject, and step
 * and sleep data are first converted into TrackerEntry and SleepEntry models. When the SDK could
 * not be obtained at construction, every command silently does nothing. The subjects are hot and
 * keep no history, so a caller must subscribe before sending the request whose answer it waits
 * for, or that answer is lost.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.google.common.base.Preconditions;
import com.b.a.error.BleApiException;
import com.b.a.error.BleException;
import com.b.a.listener.BleApiListener;
import com.ixreno.sdk.BleApi;
import com.jalravia.ble.model.BleDevice;
import com.jalravia.ble.model.DailyActivity;
import com.jalravia.ble.model.SleepDay;
import com.jalravia.ble.model.SleepRecord;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepInformation;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxTrackerApiWrapper implements BleApiListener {

    private final Context context;
    /**
     * Stays null if BleApi.getInstance throws, which is why every command below checks it first.
     */
    private BleApi bleAPI;
    private final BluetoothManager bluetoothManager;

    /**
     * The Void subjects signal events through onNext(null). None of them ever completes or errors,
     * so subscribers must unsubscribe themselves.
     */
    private final PublishSubject<Void> alarmSetSubject = PublishSubject.create();
    private final PublishSubject<Void> settingsSetSubject = PublishSubject.create();
    private final PublishSubject<Void> disconnectedSubject = PublishSubject.create();
    private final PublishSubject<Void> connectedSubject = PublishSubject.create();
    private final PublishSubject<BleException> exceptionSubject = PublishSubject.create();
    private final PublishSubject<BleDevice> deviceDiscoveredSubject = PublishSubject.create();
    private final PublishSubject<List<TrackerEntry>> trackerEntrySubject = PublishSubject.create();
    private final PublishSubject<TrackerEntry> todayTrackerEntrySubject = PublishSubject.create();
    private final PublishSubject<List<SleepEntry>> sleepEntriesSubject = PublishSubject.create();


    public RxTrackerApiWrapper(final Context context) {
        this.context = context;
        this.bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Runs last because getInstance receives this object as listener, and its callbacks use
        // the subjects set up above.
        initBLeApi();
    }

    //Init BLE Api
    private void initBLeApi() {
        try {
            // Passing this makes the SDK deliver every callback below to this instance. On
            // BleApiException the error is only logged.
            bleAPI = BleApi.getInstance(this.context, this);
            bleAPI.setDebugMode(false);
        } catch (BleApiException e) {
            Timber.e(e, "Error at initApi()");
        }
    }
    /**
     * Cleans up the BLE API, if it was initialized.
     */
    public void cleanUpApi() {
        Timber.i("cleanUpApi with bleApi exists %s", bleAPI != null);
        if (bleAPI != null) {
            bleAPI.release();
        }
    }

    /**
     * Connect to tracker
     *
     * @param device The device this application would like to connect to
     */
    public void connect(final BleDevice device) {
        // Throws NullPointerException for a null device even when the SDK is unavailable.
        Preconditions.checkNotNull(device);
        if (bleAPI != null) {
            Timber.i("initiating a connect");
            bleAPI.connect(device);
        }
    }

    public Observable<BleDevice> deviceDiscoveredObservable() {
        return deviceDiscoveredSubject;
    }

    public Observable<BleException> exceptionObservable() {
        return exceptionSubject;
    }

    public Observable<Void> alarmSetObservable() {
        return alarmSetSubject;
    }

    public Observable<Void> settingSetObservable() {
        return settingsSetSubject;
    }

    public Observable<Void> disconnectedObservable() {
        return disconnectedSubject;
    }

    public Observable<Void> connectedObservable() {
        return connectedSubject;
    }

    public Observable<List<TrackerEntry>> trackerEntryObservable() {
        return trackerEntrySubject;
    }

    public Observable<List<SleepEntry>> sleepEntriesObservable() {
        return sleepEntriesSubject;
    }

    public Observable<TrackerEntry> todayTrackerEntryObservable() {
        return todayTrackerEntrySubject;
    }

    /**
     * Writes the given settings to the tracker through the API.
     *
     * @param trackerSettings {@link TrackerSettings}
     */
    public void writeSettings(TrackerSettings trackerSettings) {
        Preconditions.checkNotNull(trackerSettings);
        if (bleAPI != null) {
            // The settings object writes itself through the SDK. Confirmation arrives later via
            // onSettingSet on settingSetObservable.
            trackerSettings.writeToApi(bleAPI);
        }
    }

    public void setAlarm(final boolean isOn, final LocalTime alarm) {
        Preconditions.checkNotNull(alarm);
        if (bleAPI != null) {
            Timber.i("Set alarm %s at %s", isOn, alarm.toString());
            // Only the time of day is kept: for example, 07:30 becomes a Date for 07:30 today in
            // the default time zone. Confirmation comes via onAlarmSet.
            bleAPI.setAlarm(isOn, alarm.toDateTimeToday().toDate());
        }
    }

    /**
     * start to scanning peripherals with SDK
     */
    public void startScanning() {
        Timber.i("startScanning with bleApi exists %s", bleAPI != null);
        if (bleAPI != null) {
            bleAPI.start();
        }
    }

    /**
     * stop scanning peripherals from SDK
     */
    public void stopScanningDevices() {
        if (bleAPI != null) {
            bleAPI.stop();
        }
    }

    /**
     * Disconnect a tracker
     */
    public void disconnect() {
        if (bleAPI != null) {
            bleAPI.disconnect();
        }
    }

    public void trackerEntryForToday() {
        if (bleAPI != null) {
            // The answer arrives in didGetTodayData and is emitted on todayTrackerEntryObservable.
            bleAPI.requestTodayData();
        }
    }

    public void getStepEntries(LocalDate since) {
        if (bleAPI != null) {
            // since must be non-null. It is passed as a Date at the start of that day, and the
            // results arrive in didGetStepData.
            bleAPI.requestStepData(since.toDate());
        }
    }

    public void getSleepEntries() {
        if (bleAPI != null) {
            // The undated overload leaves the range to the SDK. Results arrive in didGetSleepData
            // on sleepEntriesObservable.
            bleAPI.requestSleepData();
        }
    }

    public void getStepEntries() {
        if (bleAPI != null) {
            bleAPI.requestStepData();
        }
    }

    public void getSleepEntries(LocalDate since) {
        if (bleAPI != null) {
            bleAPI.requestSleepData(since.toDate());
        }
    }

    /**
     * Returns null when the SDK is unavailable, as well as whatever the SDK reports when nothing
     * is connected.
     */
    public BleDevice getConnectedDevice() {
        if (bleAPI == null) {
            return null;
        }
        return bleAPI.getConnectedDevice();
    }

    /**
     * Alarm info read back from the device is dropped; no stream carries it.
     */
    @Override
    public void didGetAlarmInfo(boolean isOn, int hour, int minute) {

    }

    @Override
    public void onException(BleException e) {
        Timber.w("onException: %s", e.getMessage());
        // Errors are emitted as items rather than through onError, so the stream stays open for
        // later exceptions.
        exceptionSubject.onNext(e);
    }

    @Override
    public void onScanningStarted() {

    }

    @Override
    public void onScanningStopped() {

    }

    @Override
    public void onAsDeviceFound(final BleDevice bleBand) {
        Timber.i("onAsDeviceFound %s", bleBand);
        deviceDiscoveredSubject.onNext(bleBand);
    }

    @Override
    public void onAsDeviceConnected(final BleDevice bleBand) {
        Timber.i("onAsDeviceConnected");
        // The connected device itself is not emitted; callers read it through getConnectedDevice.
        connectedSubject.onNext(null);
    }

    @Override
    public void onAsDeviceDisconnected() {
        Timber.i("onAsDeviceDisconnected");
        disconnectedSubject.onNext(null);
    }

    @Override
    public void onSettingSet() {
        Timber.i("onSettingsSet");
        settingsSetSubject.onNext(null);
    }

    @Override
    public void onAlarmSet() {
        Timber.i("onAlarmSet");
        alarmSetSubject.onNext(null);
    }

    @Override
    public void didGetStepData(List<DailyActivity> todayActivities) {
        Timber.v("didGetStepData %s", todayActivities);
        // Builds one TrackerEntry per DailyActivity, in the SDK's order. An empty input list still
        // emits an empty list.
        List<TrackerEntry> entries = new ArrayList<>(todayActivities.size());
        for (DailyActivity dailyActivity : todayActivities) {
            entries.add(TrackerEntry.of(dailyActivity));
        }
        trackerEntrySubject.onNext(entries);
    }

    public void onUpdateSleepDataTransferDetails(float v) {

    }

    public void onStopReadingSleepData() {

    }

    public void onStartReadingSleepData() {

    }

    @Override
    public void didGetSleepData(List<SleepDay> list) {
        Timber.i("got sleep data %s", list);
        List<SleepEntry> sleepEntries = new ArrayList<>(list.size());
        for (SleepDay currDay : list) {
            // Each SleepDay's date becomes a LocalDate in the default time zone.
            LocalDate currDate = new LocalDate(currDay.getDate());
            List<SleepInformation> sleepInformations = new ArrayList<>(currDay.getSleepRecords().size());
            for (SleepRecord currRecord : currDay.getSleepRecords()) {
                // This holds the record's timestamp taken from getDate(), not a computed length of
                // time.
                DateTime currDuration = new DateTime(currRecord.getDate());
                SleepMode sleepMode = SleepEntry.SleepMode.sleepBySleepRecord(currRecord);
                // Records that sleepBySleepRecord maps to null are skipped. Days are never
                // skipped, so a day can yield a SleepEntry with an empty list.
                if (sleepMode != null) {
                    sleepInformations.add(SleepEntry.SleepInformation.of(sleepMode, currDuration));
                }
            }
            sleepEntries.add(SleepEntry.of(currDate, sleepInformations));
        }
        sleepEntriesSubject.onNext(sleepEntries);
    }

    @Override
    public void didGetTodayData(int totalStep, int totalSleep) {
        Timber.i("didGetTodayData with steps %s and time %s", totalStep, totalSleep);
        // Builds a DailyActivity dated with the phone's current date from the two totals. AMR and
        // distance are derived from the step count, while BMR takes no input here.
        TrackerDataCalculator trackerDataCalculator = new TrackerDataCalculator();
        DailyActivity activity = new DailyActivity();
        activity.setDate(LocalDate.now().toDate());
        activity.setSteps(totalStep);
        activity.setSleepTime(totalSleep);
        activity.setBmr(trackerDataCalculator.calculateBmr());
        activity.setAmr(trackerDataCalculator.calculateAmr(totalStep));
        activity.setDistance(trackerDataCalculator.calculateWalkedDistance(totalStep));
        TrackerEntry entry = TrackerEntry.of(activity);
        todayTrackerEntrySubject.onNext(entry);
    }

    /**
     * Not an override; it has no effect.
     */
    public void onEnableBluetooth(BluetoothAdapter bluetoothAdapter) {

    }

}
