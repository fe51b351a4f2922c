/*
 * Drives a Bluetooth body scale through an injected RxScaleApiWrapper in two styles that share one
 * connection. Long-running tasks (finding scales, connecting, creating a user, checking for a
 * user, removing a user) form a state machine. A public call sets the objective to ONGOING and
 * arms a Handler timeout, then the event handlers subscribed in the constructor move it to SUCCESS
 * or FAILED and notify the registered listeners. That state is read and written under one
 * ReentrantLock. Sync tasks (measurements, unknown measurements, sensitivity, user update) are
 * deferred Observables instead: each sends its request when subscribed, waits for the matching
 * reply stream under a timeout, and writes results to ScaleStorage.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;
import com.ixreno.device.BleScaleController;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import com.ixreno.device.constant.ValidationResult;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import rx.Observable;
import rx.Observable.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

public class ScaleManager {
    private final RxScaleApiWrapper api;
    /**
     * Guards objective, state, the user-creation fields and discoveredDevices. Being reentrant
     * lets public methods that already hold it call setProgress and setTimeout, which lock again.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Scan results, collected only while FIND_SCALES is ongoing and kept to one entry per
     * BluetoothDevice. connectToScale looks here before it starts a scan.
     */
    private final List discoveredDevices = new ArrayList();
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that constructs the
     * manager. The timeout and the delayed user-list request run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Copy-on-write, so setProgress can iterate while listeners are added or removed.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private final ScaleStorage scaleStorage;
    // Turns every emitted item into true and an error into false.
    private final Transformer<Object, Object> onNextTrueOnErrorFalse = ScaleManager::mapToTrueOnNextFalseOnError;
    /**
     * Address sought by the CONNECT objective, compared with exact, case-sensitive String.equals.
     */
    private String macAddressToConnect;
    /**
     * Current task. Together with state it decides whether an incoming scale event is acted on:
     * most handlers ignore events unless both match, while onDisconnected checks neither.
     */
    private volatile ScaleManager.Objective objective = ScaleManager.Objective.NONE;
    private ScaleManager.State state;
    /**
     * One Runnable instance kept for the object's life, because Handler.removeCallbacks only
     * removes that same instance; a fresh method reference on each call could never be cancelled.
     */
    private final Runnable timeout;
    /**
     * Stage of CREATE_USER. onUserList, onUserCreated and onUserUpdated each accept their event
     * only in their own stage.
     */
    private ScaleManager.UserCreationState userCreationState;
    /**
     * The user being created; onUserList fills in its uuid before it is sent to the scale.
     */
    private BleScaleUser userToCreate;
    /**
     * Outcome of the last user creation, read through getUserCreationEndState. createUser does not
     * reset it and a timeout does not set it, so after a timeout FAILED it still holds the earlier
     * value.
     */
    private ScaleManager.UserCreationEndState userCreationEndState;
    /**
     * Result of the last USER_EXISTS_ON_SCALE check, meaningful once that objective reaches
     * SUCCESS.
     */
    private boolean isUserOnScale = false;
    private long uuidToCheckForExistance;

    /**
     * The subscriptions are made once here and their handles are not kept, so every event from the
     * wrapper reaches the matching on-handler for the manager's whole life. The calculator is
     * captured only for onConnected. The storage handed to onUserList is the same object as the
     * field.
     */
    public ScaleManager(ScaleStorage scaleStorage, final ScaleCalculator calculator, RxScaleApiWrapper api) {
        // Starts idle, with objective NONE and state SUCCESS, so no handler treats an event as
        // part of a task.
        this.state = ScaleManager.State.SUCCESS;
        this.timeout = this::onTimeout;
        this.userCreationState = ScaleManager.UserCreationState.NONE;
        this.userCreationEndState = ScaleManager.UserCreationEndState.UNKNOWN_ERROR;
        this.scaleStorage = scaleStorage;
        this.api = api;
        api.discoveredDevice().subscribe(this::onDeviceDiscovered);
        api.connected().subscribe(connectedEvent -> onConnected(calculator, connectedEvent));
        api.disconnected().subscribe(this::onDisconnected);
        api.userCreated().subscribe(this::onUserCreated);
        api.userList().subscribe(pair -> onUserList(scaleStorage, pair));
        api.userUpdated().subscribe(this::onUserUpdated);
        api.userDeleted().subscribe(this::onUserDeleted);
    }

    private BleScaleController getScaleController() {
        return this.api.getBsm();
    }

    /**
     * The assign request goes out when the chain is subscribed. Each reply is stored by
     * onMeasurementAssigned and becomes true. Any error, including no reply within 60 seconds,
     * becomes false instead of reaching the subscriber.
     */
    final Observable measurementAssignedObservable(MeasurementData measurement) {
        return this.api.measurementAssigned().timeout(60L, TimeUnit.SECONDS).doOnSubscribe(() -> requestAssignUnknownMeasurement(measurement)).doOnNext(this::onMeasurementAssigned).compose(this.onNextTrueOnErrorFalse);
    }

    /**
     * Emits true at once when the connected device already has this address. Otherwise it drops
     * the other connection, scans on subscription, takes the first device with the address and
     * connects, waiting up to 30 seconds for each step. A disconnected event at any point turns
     * the whole merged stream into an IOException.
     */
    final Observable connectObservable(String macAddress) {
        BleScaleDevice connectedDevice = this.api.connectedDevice();
        Observable observable;
        if (connectedDevice != null && connectedDevice.getDevice().getAddress().equals(macAddress)) {
            Timber.i("Already connected");
            observable = Observable.just(Boolean.valueOf(true));
        } else {
            if (connectedDevice != null) {
                Timber.i("Wrong device, disconnect");
                this.api.disconnect();
            }

            Timber.i("Scan for devices now.");
            // The 30-second timeout follows first(), so it bounds only the wait for the matching
            // device. connectAndWaitForConnection applies its own 30 seconds.
            observable = Observable.merge(this.throwOnDisconnected(), this.api.discoveredDevice().doOnSubscribe(this::scanDevices).map(ScaleManager::toBluetoothDevice).first(device -> hasAddress(macAddress, device)).timeout(30L, TimeUnit.SECONDS).flatMap(this::connectAndWaitForConnection));
        }

        return observable;
    }

    /**
     * Used by connected() to turn connection events into true.
     */
    static Boolean mapConnectedToTrue(Void event) {
        return true;
    }

    static Boolean mapDisconnectedToFalse(Void event) {
        return false;
    }

    /**
     * onErrorReturn is applied before doOnSubscribe, so a 60-second timeout yields false rather
     * than an error. The delete request, by measurement id, is sent on subscription.
     */
    final Observable deleteUnknownMeasurementObservable(MeasurementData measurement) {
        return this.api.unknownMeasurementDeleted().timeout(60L, TimeUnit.SECONDS).onErrorReturn(ScaleManager::returnFalseOnError).doOnSubscribe(() -> requestDeleteUnknownMeasurement(measurement));
    }

    /**
     * Requests the user's measurements on subscription. The measurement list must arrive within 60
     * seconds.
     */
    final Observable<List> getUserMeasurementsObservable(long uuid) {
        return this.api.measurements().doOnSubscribe(() -> requestMeasurements(uuid)).timeout(60L, TimeUnit.SECONDS);
    }

    // Measurements with a negative weight are skipped.
    static List toScaleEntries(List measurements) {
        List entries = new ArrayList(measurements.size());
        for (MeasurementData measurement : (List<MeasurementData>) measurements) {
            // A weight of exactly 0 is kept. Example: weights 70.2, -1.0 and 0.0 give two entries,
            // and the -1.0 reading is only logged.
            if (measurement.getWeight() >= 0.0D) {
                entries.add(ScaleEntry.of(measurement));
            } else {
                Timber.w("ScaleMeasurement=" + measurement + " has an invalid weight.");
            }
        }

        return entries;
    }

    /**
     * Same storage call as addEntries, with a log line; used by getUserMeasurements.
     */
    final void storeMeasurements(List entries) {
        Timber.i("received our measurements");
        this.scaleStorage.addScaleMeasurementEntries(entries);
    }

    /**
     * Receives the already filtered entries. When none survived, even if every weight was
     * negative, nothing is deleted on the scale and true is emitted at once. Otherwise the scale
     * is asked to delete the user's measurements, and each confirmation records the current time
     * as the last sync.
     */
    final Observable deleteMeasurementsIfAny(long uuid, List measurements) {
        Observable observable;
        if (measurements.isEmpty()) {
            observable = Observable.just(true);
        } else {
            observable = this.api.userMeasurementDeleted().doOnSubscribe(() -> requestDeleteUserMeasurements(uuid)).doOnNext(this::updateLastSyncTimestamp).timeout(60L, TimeUnit.SECONDS);
        }

        return observable;
    }

    final Observable liveWeightObservable() {
        // startWith makes each subscriber see 0.0 before the first live reading.
        return this.api.liveWeight().startWith(Double.valueOf(0.0D));
    }

    /**
     * Completes REMOVE_USER_FROM_SCALE only while it is ongoing; a deletion report at any other
     * time is logged and dropped.
     */
    final void onUserDeleted(Boolean deleted) {
        Timber.i("user deleted = %s", deleted);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.REMOVE_USER_FROM_SCALE && this.state == ScaleManager.State.ONGOING) {
                Timber.i("deletion worked?" + deleted);
                this.setProgress(this.objective, deleted ? ScaleManager.State.SUCCESS : ScaleManager.State.FAILED);
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Backs the onNextTrueOnErrorFalse transformer: every item becomes true, and an error is
     * logged and replaced by a single false, after which the stream completes.
     */
    static Observable mapToTrueOnNextFalseOnError(Observable<?> observable) {
        return observable.map(ScaleManager::alwaysTrue).onErrorReturn(ScaleManager::logErrorAndReturnFalse);
    }

    /**
     * Runs on the handler thread when the armed timeout expires. For FIND_SCALES the end of the
     * scan window is the normal finish, so it counts as SUCCESS and discoveredDevices holds the
     * result. Every other objective fails. Scanning is stopped in both cases.
     */
    final void onTimeout() {
        this.lock.lock();

        try {
            Timber.i("Timeout!");
            if (this.objective == ScaleManager.Objective.FIND_SCALES) {
                this.setProgress(this.objective, ScaleManager.State.SUCCESS);
            } else {
                this.setProgress(this.objective, ScaleManager.State.FAILED);
            }

            this.getScaleController().stopScanning();
        } finally {
            this.lock.unlock();
        }

    }

    final void onDeviceDiscovered(BleScaleDevice device) {
        Timber.i("discovered %s", device);
        this.lock.lock();

        try {
            Timber.i("objective=" + this.objective + ", state=" + this.state);
            if (this.objective == ScaleManager.Objective.FIND_SCALES && this.state == ScaleManager.State.ONGOING) {
                int knownIndex = -1;

                // The newer BleScaleDevice replaces the stored one, so repeated advertisements
                // refresh an entry rather than duplicate it. If a device appeared twice, the last
                // index would win.
                for (int i = 0; i < this.discoveredDevices.size(); ++i) {
                    if (((BleScaleDevice) this.discoveredDevices.get(i)).getDevice().equals(device.getDevice())) {
                        knownIndex = i;
                    }
                }

                if (knownIndex == -1) {
                    this.discoveredDevices.add(device);
                } else {
                    this.discoveredDevices.set(knownIndex, device);
                }
            } else if (this.objective == ScaleManager.Objective.CONNECT && this.state == ScaleManager.State.ONGOING) {
                if (device.getDevice().getAddress().equals(this.macAddressToConnect)) {
                    Timber.i("found blescale to connect to. Initiating connect and refreshing timeout now.");
                    // Re-arms the full CONNECT timeout of 40 seconds from this moment, giving the
                    // connect attempt its own window.
                    this.setTimeout(true);
                    this.getScaleController().connect(device.getDevice());
                } else {
                    Timber.d("BleScaleDevice)" + device + " is not our mac to connect=" + this.macAddressToConnect);
                }
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Completes CONNECT only when it is ongoing. The unit and stop-scan calls are issued before
     * setProgress, so they are already sent when listeners hear of SUCCESS.
     */
    final void onConnected(ScaleCalculator calculator, Void event) {
        Timber.i("onConnectWithScale");
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CONNECT && this.state == ScaleManager.State.ONGOING) {
                Timber.i("connect worked. Cancelling timeout.");
                Timber.i("We are connected. set the unit here and forget.");
                this.getScaleController().setUnit(calculator.getBLEScaleUnit());
                Timber.i("we are connected. call stopScanning.");
                this.getScaleController().stopScanning();
                this.setProgress(ScaleManager.Objective.CONNECT, ScaleManager.State.SUCCESS);
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Checks neither objective nor state. Any disconnect marks the current objective as FAILED,
     * NONE included, and cancels its timeout.
     */
    final void onDisconnected(Void event) {
        Timber.i("disconnected.");
        this.lock.lock();

        try {
            this.setProgress(this.objective, ScaleManager.State.FAILED);
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Accepted only during CREATE_USER in the CREATE_USER_ON_SCALE stage, that is, after
     * onUserList chose to create a new user. Success, full memory and any other result map to
     * WORKED, MEMORY_FULL and UNKNOWN_ERROR. The end state is written before setProgress, so
     * listeners reading it find the new value.
     */
    final void onUserCreated(ValidationResult result) {
        Timber.i("userCreated: %s", result);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CREATE_USER && this.state == ScaleManager.State.ONGOING && this.userCreationState == ScaleManager.UserCreationState.CREATE_USER_ON_SCALE) {
                if (result == ValidationResult.BLEScaleUserCreatedSuccessfully) {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.WORKED);
                    this.setProgress(this.objective, ScaleManager.State.SUCCESS);
                } else if (result == ValidationResult.BLEScaleUserMemoryFull) {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.MEMORY_FULL);
                    this.setProgress(this.objective, ScaleManager.State.FAILED);
                } else {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.UNKNOWN_ERROR);
                    this.setProgress(this.objective, ScaleManager.State.FAILED);
                }
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Serves two objectives. For CREATE_USER in the GET_USER_LIST stage, it chooses between
     * updating a user who already has the same initials, failing, and creating a user with a new
     * uuid. For USER_EXISTS_ON_SCALE, it records whether the uuid is present.
     */
    final void onUserList(ScaleStorage storage, Pair pair) {
        List users = (List) pair.first;
        boolean full = (Boolean) pair.second;
        Timber.i("userList, users=%s, full=%s", users, full);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CREATE_USER && this.userCreationState == ScaleManager.UserCreationState.GET_USER_LIST && this.state == ScaleManager.State.ONGOING) {
                boolean listIsComplete = ScaleCalculator.scaleUserListComplete(users);
                Timber.i("listIsComplete=" + listIsComplete + " with users=" + users);
                // An incomplete list, as judged by ScaleCalculator.scaleUserListComplete, changes
                // nothing; the objective stays ongoing until a later list arrives or the timeout
                // fires.
                if (listIsComplete) {
                    BleScaleUser existingUser = ScaleCalculator.getBLEScaleUserByInitials(users, this.userToCreate.getInitials());
                    Timber.v("there is already a user with the same initials?=" + existingUser);
                    if (existingUser != null) {
                        // Birthdays are compared as LocalDate, so only the calendar day counts and
                        // the time of day is ignored.
                        LocalDate existingBirthday = new LocalDate(existingUser.getBirthday());
                        if (existingBirthday.equals(new LocalDate(this.userToCreate.getBirthday()))) {
                            Timber.v("birthday check passed - updating existing user");
                            long existingUuid = existingUser.getUuid();
                            // The scale's existing uuid is adopted and stored, so this app user
                            // maps to that slot. The stage moves to UPDATE_USER_ON_SCALE before
                            // updateUser, so onUserUpdated will accept the reply.
                            storage.setUuidOfScaleUser(existingUuid);
                            this.userToCreate.setUuid(existingUuid);
                            this.setUserCreationState(ScaleManager.UserCreationState.UPDATE_USER_ON_SCALE);
                            this.getScaleController().updateUser(this.userToCreate);
                        } else {
                            Timber.w("birthday check did not pass");
                            this.setUserCreationEndState(ScaleManager.UserCreationEndState.BIRTHDAY_CHECK_FAILED);
                            this.setProgress(this.objective, ScaleManager.State.FAILED);
                        }
                    } else if (full) {
                        Timber.w("full");
                        this.setUserCreationEndState(ScaleManager.UserCreationEndState.MEMORY_FULL);
                        this.setProgress(this.objective, ScaleManager.State.FAILED);
                    } else {
                        Timber.v("creating UUID for new user");
                        // The uuid comes from ScaleCalculator.generateUUID for the current users.
                        // It is stored, and the stage is set, before createUser is sent, so
                        // onUserCreated will accept the reply.
                        long newUuid = ScaleCalculator.generateUUID(users);
                        this.userToCreate.setUuid(newUuid);
                        storage.setUuidOfScaleUser(newUuid);
                        Timber.v("UUID of new user is " + this.userToCreate.getUuid());
                        Timber.v("creating new user");
                        this.setUserCreationState(ScaleManager.UserCreationState.CREATE_USER_ON_SCALE);
                        this.getScaleController().createUser(this.userToCreate);
                    }
                }
            } else if (this.objective == ScaleManager.Objective.USER_EXISTS_ON_SCALE && this.state == ScaleManager.State.ONGOING) {
                Iterator iterator = users.iterator();
                boolean found = false;

                // Every user is checked; once found is true it stays true.
                while (iterator.hasNext()) {
                    BleScaleUser user = (BleScaleUser) iterator.next();
                    if (user.getUuid() == this.uuidToCheckForExistance) {
                        found = true;
                    }
                }

                this.isUserOnScale = found;
                // SUCCESS means the check finished, not that the user exists; callers read
                // isUserOnScale for the answer.
                this.setProgress(this.objective, ScaleManager.State.SUCCESS);
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Completes CREATE_USER when onUserList took the update path. Results map as in onUserCreated,
     * except that success is BLEScaleUserUpdatedSuccessfully.
     */
    final void onUserUpdated(ValidationResult result) {
        Timber.i("userUpdated=%s", result);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CREATE_USER && this.state == ScaleManager.State.ONGOING && this.userCreationState == ScaleManager.UserCreationState.UPDATE_USER_ON_SCALE) {
                if (result == ValidationResult.BLEScaleUserUpdatedSuccessfully) {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.WORKED);
                    this.setProgress(this.objective, ScaleManager.State.SUCCESS);
                } else if (result == ValidationResult.BLEScaleUserMemoryFull) {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.MEMORY_FULL);
                    this.setProgress(this.objective, ScaleManager.State.FAILED);
                } else {
                    this.setUserCreationEndState(ScaleManager.UserCreationEndState.UNKNOWN_ERROR);
                    this.setProgress(this.objective, ScaleManager.State.FAILED);
                }
            }
        } finally {
            this.lock.unlock();
        }

    }

    static Boolean alwaysTrue(Object item) {
        return true;
    }

    static Boolean logErrorAndReturnFalse(Throwable error) {
        Timber.e(error, "Error.");
        return false;
    }

    /**
     * Sends the take-measurement request at once. It is called from doOnSubscribe in
     * takeUserMeasurementObservable.
     */
    final void takeMeasurementLater(long uuid) {
        this.api.takeMeasurement(uuid);
    }

    static void logPair(Pair pair) {
        Timber.i("got pair %s", pair);
    }

    /**
     * pair.second is the uuid the measurement belongs to. The long argument is boxed, so
     * Long.equals compares values.
     */
    static Boolean isMeasurementOfUser(long uuid, Pair pair) {
        return ((Long) pair.second).equals(uuid);
    }

    /**
     * pair.first holds the MeasurementData.
     */
    static ScaleEntry toScaleEntry(Pair pair) {
        return ScaleEntry.of((MeasurementData) pair.first);
    }

    static List toSingletonList(ScaleEntry entry) {
        return Collections.singletonList(entry);
    }

    final void addEntries(List entries) {
        this.scaleStorage.addScaleMeasurementEntries(entries);
    }

    /**
     * Index 0 always exists here, because the list comes from toSingletonList.
     */
    static Float getFirstWeight(List entries) {
        return ((ScaleEntry) entries.get(0)).getWeight();
    }

    final void scanDevices() {
        this.api.scanDevices();
    }

    static BluetoothDevice toBluetoothDevice(BleScaleDevice device) {
        return device.getDevice();
    }

    static Boolean hasAddress(String macAddress, BluetoothDevice device) {
        return device.getAddress().equals(macAddress);
    }

    final void connectDevice(BluetoothDevice device) {
        this.api.connect(device);
    }

    static Boolean connectionEstablished(Void event) {
        return true;
    }

    /**
     * Sends the connect on subscription and maps each connected event to true. No event within 30
     * seconds ends in a TimeoutException.
     */
    final Observable connectAndWaitForConnection(BluetoothDevice device) {
        return this.api.connected().doOnSubscribe(() -> connectDevice(device)).timeout(30L, TimeUnit.SECONDS).map(ScaleManager::connectionEstablished);
    }

    final void updateUserNow(BleScaleUser user) {
        Timber.i("Call update user %s on scale", user);
        this.api.updateUser(user);
    }

    /**
     * The result value is ignored: any reply to the update, success or not, turns user sync off.
     */
    final void disableUserSync(ValidationResult result) {
        this.scaleStorage.setShouldSyncUser(false);
    }

    /**
     * Sends the sensitivity saved in ScaleStorage; runs when setSensitivityObservable is
     * subscribed.
     */
    final void applyScaleSensitivity() {
        Timber.i("Setting scale sensitivity");
        ScaleStorage.ScaleSensitivity sensitivity = this.scaleStorage.getScaleSensitivity();
        this.api.setSensitivity(sensitivity);
    }

    final void disableAssignBorderSync(Void event) {
        this.scaleStorage.setScaleShouldSyncUserAssignBorder(false);
    }

    static Boolean returnFalseOnError(Throwable error) {
        return false;
    }

    final void requestDeleteUnknownMeasurement(MeasurementData measurement) {
        this.api.deleteUnknownMeasurement(measurement.getId());
    }

    /**
     * The measurement is assigned to the uuid saved in storage at subscription time, not to one
     * passed in.
     */
    final void requestAssignUnknownMeasurement(MeasurementData measurement) {
        long uuid = this.scaleStorage.getUuidOfScaleUser();
        this.api.assignUnknownMeasurement(measurement, uuid);
    }

    // A measurement newer than the latest stored entry also updates the scale's reference values.
    final void onMeasurementAssigned(MeasurementData measurement) {
        ScaleEntry closestEntry = this.scaleStorage.getClosestEntryByDate(LocalDate.now());
        if (closestEntry != null) {
            LocalDate closestDate = new LocalDate(closestEntry.getMeasurementDate());
            LocalDate measurementDate = new LocalDate(measurement.getDate());
            // Strictly later by calendar day. Example: a stored entry from yesterday and a
            // measurement from today push the reference values; two from today do not; with no
            // stored entry nothing is pushed.
            if (measurementDate.isAfter(closestDate)) {
                long uuid = this.scaleStorage.getUuidOfScaleUser();
                this.getScaleController().setReferDefinition(uuid, measurement.getWeight(), measurement.getImpedance(), measurement.getDate().getTime());
            }
        }

        // Stored in every case, after any reference update.
        this.scaleStorage.addScaleMeasurementEntries(Collections.singletonList(ScaleEntry.of(measurement)));
    }

    final void requestMeasurements(long uuid) {
        Timber.i("now call get user measurements");
        this.api.getMeasurements(uuid);
    }

    final void requestDeleteUserMeasurements(long uuid) {
        Timber.i("now call deleteUserMeasurements.");
        this.api.deleteUserMeasurements(uuid);
    }

    /**
     * Ignores the event and stamps the current time.
     */
    final void updateLastSyncTimestamp(Void event) {
        this.scaleStorage.setScaleLastSyncTimestamp(DateTime.now());
    }

    /**
     * Takes only the first unknown-measurement event, which must arrive within 20 seconds of
     * subscription.
     */
    final Observable unknownMeasurementObservable() {
        return this.api.unknownMeasurement().first().timeout(20L, TimeUnit.SECONDS);
    }

    final void requestUnknownMeasurements() {
        this.api.getUnknownMeasurements();
    }

    /**
     * Sensitivity is sent on subscription. Each referDefinitionUpdated reply clears the
     * assign-border sync flag, and 30 seconds without a reply give a timeout error.
     */
    final Observable setSensitivityObservable() {
        return this.api.referDefinitionUpdated().doOnSubscribe(this::applyScaleSensitivity).doOnNext(this::disableAssignBorderSync).timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * Keeps only finished measurements for this uuid, so results for other users are logged and
     * dropped. The first match is stored and its weight emitted. The timeout follows first(), so
     * the whole wait is bounded to 45 seconds from subscription.
     */
    final Observable takeUserMeasurementObservable(long uuid) {
        Timber.i("taking usermeasurement for %s", uuid);
        return this.api.finishedMeasurement().doOnSubscribe(() -> takeMeasurementLater(uuid)).doOnNext(ScaleManager::logPair).filter(pair -> isMeasurementOfUser(uuid, pair)).map(ScaleManager::toScaleEntry).map(ScaleManager::toSingletonList).doOnNext(this::addEntries).first().map(ScaleManager::getFirstWeight).timeout(45L, TimeUnit.SECONDS);
    }

    static Boolean disconnectionToFalse(Void event) {
        return false;
    }

    /**
     * The Boolean is ignored; every disconnect becomes an IOException.
     */
    static Observable toDisconnectedError(Boolean disconnected) {
        return Observable.error(new IOException("Disconnected"));
    }

    /**
     * Sends the update when subscribed and passes the ValidationResult through; 30 seconds without
     * a reply give a timeout error.
     */
    final Observable userUpdatedObservable(BleScaleUser user) {
        return this.api.userUpdated().doOnSubscribe(() -> updateUserNow(user)).doOnNext(this::disableUserSync).timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * The only place where objective and state change. A final state, SUCCESS or FAILED, cancels
     * the pending timeout, while ONGOING leaves arming one to the caller. Listeners are called
     * synchronously, with the lock held, on whichever thread caused the change.
     */
    private void setProgress(ScaleManager.Objective objective, ScaleManager.State state) {
        this.lock.lock();

        try {
            Timber.i("setProgress(%s,%s)", objective, state);
            this.objective = objective;
            this.state = state;
            if (state != ScaleManager.State.ONGOING) {
                this.setTimeout(false);
            }

            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ScaleManager.ScaleManagerStateChanged listener = (ScaleManager.ScaleManagerStateChanged) iterator.next();
                listener.scaleStateChanged(objective, state);
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Always cancels the pending timeout first, so at most one is queued. The delay is read from
     * the current objective, so setProgress must come first. Example: CONNECT's 40 gives 40000 ms.
     */
    private void setTimeout(boolean enabled) {
        this.lock.lock();

        try {
            Timber.i("setTimeout with enabled=%b", enabled);
            this.handler.removeCallbacks(this.timeout);
            if (enabled) {
                Timber.i("new timeout of objective %s is %s", this.objective, this.objective.timeOut);
                this.handler.postDelayed(this.timeout, this.objective.timeOut * 1000);
            }
        } finally {
            this.lock.unlock();
        }

    }

    private void setUserCreationEndState(ScaleManager.UserCreationEndState userCreationEndState) {
        Timber.i("setUserCreationEndState(%s)", userCreationEndState);
        this.userCreationEndState = userCreationEndState;
    }

    private void setUserCreationState(ScaleManager.UserCreationState userCreationState) {
        Timber.i("setUserCreationState(%s)", userCreationState);
        this.userCreationState = userCreationState;
    }

    /**
     * Used by connectObservable, so a drop during scanning or connecting fails the merged stream
     * at once instead of waiting for a timeout.
     */
    private Observable throwOnDisconnected() {
        return this.api.disconnected().map(ScaleManager::disconnectionToFalse).flatMap(ScaleManager::toDisconnectedError);
    }

    /**
     * Synchronized on this instance rather than on the lock; the list itself is thread-safe.
     */
    public synchronized void addListener(ScaleManager.ScaleManagerStateChanged listener) {
        this.listeners.add(listener);
    }

    /**
     * defer builds the chain per subscriber, so each subscription sends its own assign request.
     */
    public Observable assignUnknownMeasurement(MeasurementData measurement) {
        return Observable.defer(() -> measurementAssignedObservable(measurement));
    }

    /**
     * The answer arrives through onUserList. The order setProgress, setTimeout, request means the
     * timeout uses USER_EXISTS_ON_SCALE's 30 seconds, and a reply finds the objective already
     * ongoing.
     */
    public void checkIfUserExistsOnScale(long uuidToCheckForExistance) {
        this.lock.lock();

        try {
            Timber.i("isUserOnScale(%d)", uuidToCheckForExistance);
            this.uuidToCheckForExistance = uuidToCheckForExistance;
            this.setProgress(ScaleManager.Objective.USER_EXISTS_ON_SCALE, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.getScaleController().requestUserList();
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Rejects null at call time rather than at subscription; the chain itself is built per
     * subscriber.
     */
    public Observable connect(final String macAddress) {
        Preconditions.checkNotNull(macAddress);
        Timber.i("Connect now.");
        return Observable.defer(() -> connectObservable(macAddress));
    }

    /**
     * Listener-based counterpart to connect(). With the device already in discoveredDevices it
     * connects directly; otherwise it scans, and onDeviceDiscovered connects when the address
     * appears. onConnected then completes CONNECT, and the 40-second timeout fails it otherwise.
     */
    public void connectToScale(String macAddressToConnect) {
        this.lock.lock();

        try {
            Timber.i("connectToScale(%s)", macAddressToConnect);
            this.setProgress(ScaleManager.Objective.CONNECT, ScaleManager.State.ONGOING);
            this.macAddressToConnect = macAddressToConnect;
            this.setTimeout(true);
            BleScaleDevice deviceToConnect = null;

            for (BleScaleDevice device : (List<BleScaleDevice>) this.discoveredDevices) {
                if (device.getDevice().getAddress().equals(macAddressToConnect)) {
                    deviceToConnect = device;
                }
            }

            if (deviceToConnect == null) {
                Timber.i("dont have device= %s in the list of found devices. Scan now.", macAddressToConnect);
                this.getScaleController().startScanning();
            } else {
                Timber.i("already discovered the device to connect: %s. Connect directly.", deviceToConnect);
                this.api.connect(deviceToConnect.getDevice());
            }
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Also emits a snapshot of whether a device is connected, taken when connected() is called
     * rather than at subscription, then follows connect and disconnect events as true and false.
     */
    public Observable connected() {
        return Observable.merge(this.api.connected().map(ScaleManager::mapConnectedToTrue), this.api.disconnected().map(ScaleManager::mapDisconnectedToFalse), Observable.just(Boolean.valueOf(this.api.connectedDevice() != null)));
    }

    /**
     * Starts user creation. The user list is requested, onUserList picks update or create, and
     * onUserCreated or onUserUpdated ends the flow. The list request is posted 200 ms later on the
     * handler thread, and the controller it goes to is fetched now, because a bound method
     * reference evaluates its receiver immediately.
     */
    public void createUser(BleScaleUser userToCreate) {
        this.lock.lock();

        try {
            Timber.i("createUser %s", userToCreate);
            this.userToCreate = userToCreate;
            this.setProgress(ScaleManager.Objective.CREATE_USER, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.setUserCreationState(ScaleManager.UserCreationState.GET_USER_LIST);
            this.handler.postDelayed(this.getScaleController()::requestUserList, 200L);
        } finally {
            this.lock.unlock();
        }

    }

    public Observable deleteUnknownMeasurement(MeasurementData measurement) {
        return Observable.defer(() -> deleteUnknownMeasurementObservable(measurement));
    }

    /**
     * Resets the controller and clears earlier results before scanning. The run normally ends when
     * the 40-second timeout fires, which onTimeout reports as SUCCESS; the devices found are then
     * read with getDiscoveredDevices.
     */
    public void findScales() {
        this.lock.lock();

        try {
            Timber.i("findScales");
            this.setProgress(ScaleManager.Objective.FIND_SCALES, ScaleManager.State.ONGOING);
            this.getScaleController().reset();
            this.discoveredDevices.clear();
            this.setTimeout(true);
            this.getScaleController().startScanning();
        } finally {
            this.lock.unlock();
        }

    }

    public BleScaleDevice getConnectedDevice() {
        return this.api.connectedDevice();
    }

    /**
     * Returns a copy made under the lock, so callers can keep and iterate it while scanning
     * continues.
     */
    public List getDiscoveredDevices() {
        this.lock.lock();

        List devices;
        try {
            devices = new ArrayList(this.discoveredDevices);
        } finally {
            this.lock.unlock();
        }

        return devices;
    }

    public ScaleManager.Objective getObjective() {
        this.lock.lock();

        ScaleManager.Objective currentObjective;
        try {
            currentObjective = this.objective;
        } finally {
            this.lock.unlock();
        }

        return currentObjective;
    }

    public ScaleManager.State getStatus() {
        this.lock.lock();

        ScaleManager.State currentState;
        try {
            currentState = this.state;
        } finally {
            this.lock.unlock();
        }

        return currentState;
    }

    public ScaleManager.UserCreationEndState getUserCreationEndState() {
        this.lock.lock();

        ScaleManager.UserCreationEndState endState;
        try {
            endState = this.userCreationEndState;
        } finally {
            this.lock.unlock();
        }

        return endState;
    }

    /**
     * The uuid is read from storage when this method is called, not at subscription. The flow
     * takes the first list, drops negative weights, stores the rest, then deletes the user's
     * measurements on the scale if anything was stored. Example: readings of 70.2, -1.0 and 71.0
     * store two entries and send one delete request.
     */
    public Observable getUserMeasurements() {
        final long uuidOfScaleUser = this.scaleStorage.getUuidOfScaleUser();
        return Observable.defer(() -> getUserMeasurementsObservable(uuidOfScaleUser)).first().map(ScaleManager::toScaleEntries).doOnNext(this::storeMeasurements).flatMap(measurements -> deleteMeasurementsIfAny(uuidOfScaleUser, measurements));
    }

    public boolean isUserOnScale() {
        this.lock.lock();

        boolean onScale;
        try {
            onScale = this.isUserOnScale;
        } finally {
            this.lock.unlock();
        }

        return onScale;
    }

    public Observable liveWeight() {
        return Observable.defer(this::liveWeightObservable);
    }

    public synchronized void removeListener(ScaleManager.ScaleManagerStateChanged listener) {
        this.listeners.remove(listener);
    }

    /**
     * Completion comes from onUserDeleted; otherwise the 60-second timeout fails it.
     */
    public void removeUserFromScale(long uuid) {
        this.lock.lock();

        try {
            Timber.i("removeUserFromScale(%d)", uuid);
            this.setProgress(ScaleManager.Objective.REMOVE_USER_FROM_SCALE, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.getScaleController().deleteUser(uuid);
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * The request is sent as each subscriber attaches, and that subscriber receives the first
     * unknown measurement that arrives within 20 seconds.
     */
    public Observable scanForUnkownMeasurements() {
        Timber.i("scanForUnknownMeasurements");
        return Observable.defer(this::unknownMeasurementObservable).doOnSubscribe(this::requestUnknownMeasurements);
    }

    public Observable setScaleSensitivity() {
        return Observable.defer(this::setSensitivityObservable);
    }

    /**
     * Returns to the idle NONE and SUCCESS pair and cancels any timeout, so later scale events no
     * longer advance an abandoned task. Listeners are notified as well.
     */
    public void sleep() {
        this.lock.lock();

        try {
            Timber.i("sleep");
            this.setProgress(ScaleManager.Objective.NONE, ScaleManager.State.SUCCESS);
        } finally {
            this.lock.unlock();
        }

    }

    public Observable takeUserMeasurement(long uuid) {
        return Observable.defer(() -> takeUserMeasurementObservable(uuid));
    }

    public Observable updateUserOnScale(BleScaleUser user) {
        return Observable.defer(() -> userUpdatedObservable(user));
    }

    /**
     * Each constant carries its timeout in seconds, which setTimeout multiplies by 1000 for the
     * Handler.
     */
    public enum Objective {
        NONE(5),
        FIND_SCALES(40),
        CONNECT(40),
        REMOVE_USER_FROM_SCALE(60),
        CREATE_USER(60),
        USER_EXISTS_ON_SCALE(30);

        final int timeOut;

        private Objective(int timeout) {
            this.timeOut = timeout;
        }
    }

    public interface ScaleManagerStateChanged {
        void scaleStateChanged(Objective objective, State state);
    }

    /**
     * ONGOING leaves a timeout armed; SUCCESS and FAILED are final and make setProgress cancel it.
     */
    public enum State {
        ONGOING,
        SUCCESS,
        FAILED
    }

    /**
     * Set by onUserList, onUserCreated and onUserUpdated just before the final setProgress of
     * CREATE_USER.
     */
    public enum UserCreationEndState {
        WORKED,
        MEMORY_FULL,
        NO_RESPONSE,
        BIRTHDAY_CHECK_FAILED,
        UNKNOWN_ERROR
    }

    /**
     * Stages of CREATE_USER: first the list is requested, then the user is either updated or
     * created on the scale.
     */
    public enum UserCreationState {
        NONE,
        GET_USER_LIST,
        UPDATE_USER_ON_SCALE,
        CREATE_USER_ON_SCALE
    }
}
