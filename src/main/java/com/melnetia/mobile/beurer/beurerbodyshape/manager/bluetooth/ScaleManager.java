package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import c.b.a.v;

import com.a.a.a.j;
import com.ixreno.device.BleScaleController;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import com.ixreno.device.constant.ValidationResult;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import d.c_2;
import d.n;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ScaleManager {
    private final RxScaleApiWrapper api;
    private final ReentrantLock lock = new ReentrantLock();
    private final List discoveredDevices = new ArrayList();
    private final Handler handler = new Handler();
    private final List listeners = new ArrayList();
    private final ScaleStorage scaleStorage;
    // Turns every emitted item into true and an error into false.
    private final n onNextTrueOnErrorFalse = ScaleManager::mapToTrueOnNextFalseOnError;
    private String macAddressToConnect;
    private volatile ScaleManager.Objective objective = ScaleManager.Objective.NONE;
    private ScaleManager.State state;
    private final Runnable timeout;
    private ScaleManager.UserCreationState userCreationState;
    private BleScaleUser userToCreate;
    private ScaleManager.UserCreationEndState userCreationEndState;
    private boolean isUserOnScale = false;
    private long uuidToCheckForExistance;

    public ScaleManager(ScaleStorage scaleStorage, final ScaleCalculator calculator, RxScaleApiWrapper api) {
        this.state = ScaleManager.State.SUCCESS;
        this.timeout = this::onTimeout;
        this.userCreationState = ScaleManager.UserCreationState.NONE;
        this.userCreationEndState = ScaleManager.UserCreationEndState.UNKNOWN_ERROR;
        this.scaleStorage = scaleStorage;
        this.api = api;
        api.discoveredDevice().d(this::onDeviceDiscovered);
        api.connected().d(connectedEvent -> onConnected(calculator, connectedEvent));
        api.disconnected().d(this::onDisconnected);
        api.userCreated().d(this::onUserCreated);
        api.userList().d(pair -> onUserList(scaleStorage, pair));
        api.userUpdated().d(this::onUserUpdated);
        api.userDeleted().d(this::onUserDeleted);
    }

    private BleScaleController getScaleController() {
        return this.api.getBsm();
    }

    final c_2 measurementAssignedObservable(MeasurementData measurement) {
        return this.api.measurementAssigned().b(60L, TimeUnit.SECONDS).a(() -> requestAssignUnknownMeasurement(measurement)).c(this::onMeasurementAssigned).a(this.onNextTrueOnErrorFalse);
    }

    final c_2 connectObservable(String macAddress) {
        BleScaleDevice connectedDevice = this.api.connectedDevice();
        c_2 observable;
        if (connectedDevice != null && connectedDevice.getDevice().getAddress().equals(macAddress)) {
            e.a.a_2.c("Already connected");
            observable = c_2.a(Boolean.valueOf(true));
        } else {
            if (connectedDevice != null) {
                e.a.a_2.c("Wrong device, disconnect");
                this.api.disconnect();
            }

            e.a.a_2.c("Scan for devices now.");
            observable = c_2.b(this.throwOnDisconnected(), this.api.discoveredDevice().a(this::scanDevices).e(ScaleManager::toBluetoothDevice).c(device -> hasAddress(macAddress, device)).b(30L, TimeUnit.SECONDS).d(this::connectAndWaitForConnection));
        }

        return observable;
    }

    static Boolean mapConnectedToTrue(Void event) {
        return true;
    }

    static Boolean mapDisconnectedToFalse(Void event) {
        return false;
    }

    final c_2 deleteUnknownMeasurementObservable(MeasurementData measurement) {
        return this.api.unknownMeasurementDeleted().b(60L, TimeUnit.SECONDS).f(ScaleManager::returnFalseOnError).a(() -> requestDeleteUnknownMeasurement(measurement));
    }

    final c_2 getUserMeasurementsObservable(long uuid) {
        return this.api.measurements().a(() -> requestMeasurements(uuid)).b(60L, TimeUnit.SECONDS);
    }

    // Measurements with a negative weight are skipped.
    static List toScaleEntries(List measurements) {
        List entries = new ArrayList(measurements.size());
        for (MeasurementData measurement : (List<MeasurementData>) measurements) {
            if (measurement.getWeight() >= 0.0D) {
                entries.add(ScaleEntry.of(measurement));
            } else {
                e.a.a_2.d("ScaleMeasurement=" + measurement + " has an invalid weight.");
            }
        }

        return entries;
    }

    final void storeMeasurements(List entries) {
        e.a.a_2.c("received our measurements");
        this.scaleStorage.addScaleMeasurementEntries(entries);
    }

    final c_2 deleteMeasurementsIfAny(long uuid, List measurements) {
        c_2 observable;
        if (measurements.isEmpty()) {
            observable = c_2.a(true);
        } else {
            observable = this.api.userMeasurementDeleted().a(() -> requestDeleteUserMeasurements(uuid)).c(this::updateLastSyncTimestamp).b(60L, TimeUnit.SECONDS);
        }

        return observable;
    }

    final c_2 liveWeightObservable() {
        return this.api.liveWeight().c(Double.valueOf(0.0D));
    }

    final void onUserDeleted(Boolean deleted) {
        e.a.a_2.c("user deleted = %s", deleted);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.REMOVE_USER_FROM_SCALE && this.state == ScaleManager.State.ONGOING) {
                e.a.a_2.c("deletion worked?" + deleted);
                this.setProgress(this.objective, deleted ? ScaleManager.State.SUCCESS : ScaleManager.State.FAILED);
            }
        } finally {
            this.lock.unlock();
        }

    }

    static c_2 mapToTrueOnNextFalseOnError(c_2 observable) {
        return observable.e(ScaleManager::alwaysTrue).f(ScaleManager::logErrorAndReturnFalse);
    }

    final void onTimeout() {
        this.lock.lock();

        try {
            e.a.a_2.c("Timeout!");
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
        e.a.a_2.c("discovered %s", device);
        this.lock.lock();

        try {
            e.a.a_2.c("objective=" + this.objective + ", state=" + this.state);
            if (this.objective == ScaleManager.Objective.FIND_SCALES && this.state == ScaleManager.State.ONGOING) {
                int knownIndex = -1;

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
                    e.a.a_2.c("found blescale to connect to. Initiating connect and refreshing timeout now.");
                    this.setTimeout(true);
                    this.getScaleController().connect(device.getDevice());
                } else {
                    e.a.a_2.b("BleScaleDevice)" + device + " is not our mac to connect=" + this.macAddressToConnect);
                }
            }
        } finally {
            this.lock.unlock();
        }

    }

    final void onConnected(ScaleCalculator calculator, Void event) {
        e.a.a_2.c("onConnectWithScale");
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CONNECT && this.state == ScaleManager.State.ONGOING) {
                e.a.a_2.c("connect worked. Cancelling timeout.");
                e.a.a_2.c("We are connected. set the unit here and forget.");
                this.getScaleController().setUnit(calculator.getBLEScaleUnit());
                e.a.a_2.c("we are connected. call stopScanning.");
                this.getScaleController().stopScanning();
                this.setProgress(ScaleManager.Objective.CONNECT, ScaleManager.State.SUCCESS);
            }
        } finally {
            this.lock.unlock();
        }

    }

    final void onDisconnected(Void event) {
        e.a.a_2.c("disconnected.");
        this.lock.lock();

        try {
            this.setProgress(this.objective, ScaleManager.State.FAILED);
        } finally {
            this.lock.unlock();
        }

    }

    final void onUserCreated(ValidationResult result) {
        e.a.a_2.c("userCreated: %s", result);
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

    final void onUserList(ScaleStorage storage, Pair pair) {
        List users = (List) pair.first;
        boolean full = (Boolean) pair.second;
        e.a.a_2.c("userList, users=%s, full=%s", users, full);
        this.lock.lock();

        try {
            if (this.objective == ScaleManager.Objective.CREATE_USER && this.userCreationState == ScaleManager.UserCreationState.GET_USER_LIST && this.state == ScaleManager.State.ONGOING) {
                boolean listIsComplete = ScaleCalculator.scaleUserListComplete(users);
                e.a.a_2.c("listIsComplete=" + listIsComplete + " with users=" + users);
                if (listIsComplete) {
                    BleScaleUser existingUser = ScaleCalculator.getBLEScaleUserByInitials(users, this.userToCreate.getInitials());
                    e.a.a_2.a("there is already a user with the same initials?=" + existingUser);
                    if (existingUser != null) {
                        v existingBirthday = new v(existingUser.getBirthday());
                        if (existingBirthday.equals(new v(this.userToCreate.getBirthday()))) {
                            e.a.a_2.a("birthday check passed - updating existing user");
                            long existingUuid = existingUser.getUuid();
                            storage.setUuidOfScaleUser(existingUuid);
                            this.userToCreate.setUuid(existingUuid);
                            this.setUserCreationState(ScaleManager.UserCreationState.UPDATE_USER_ON_SCALE);
                            this.getScaleController().updateUser(this.userToCreate);
                        } else {
                            e.a.a_2.d("birthday check did not pass");
                            this.setUserCreationEndState(ScaleManager.UserCreationEndState.BIRTHDAY_CHECK_FAILED);
                            this.setProgress(this.objective, ScaleManager.State.FAILED);
                        }
                    } else if (full) {
                        e.a.a_2.d("full");
                        this.setUserCreationEndState(ScaleManager.UserCreationEndState.MEMORY_FULL);
                        this.setProgress(this.objective, ScaleManager.State.FAILED);
                    } else {
                        e.a.a_2.a("creating UUID for new user");
                        long newUuid = ScaleCalculator.generateUUID(users);
                        this.userToCreate.setUuid(newUuid);
                        storage.setUuidOfScaleUser(newUuid);
                        e.a.a_2.a("UUID of new user is " + this.userToCreate.getUuid());
                        e.a.a_2.a("creating new user");
                        this.setUserCreationState(ScaleManager.UserCreationState.CREATE_USER_ON_SCALE);
                        this.getScaleController().createUser(this.userToCreate);
                    }
                }
            } else if (this.objective == ScaleManager.Objective.USER_EXISTS_ON_SCALE && this.state == ScaleManager.State.ONGOING) {
                Iterator iterator = users.iterator();
                boolean found = false;

                while (iterator.hasNext()) {
                    BleScaleUser user = (BleScaleUser) iterator.next();
                    if (user.getUuid() == this.uuidToCheckForExistance) {
                        found = true;
                    }
                }

                this.isUserOnScale = found;
                this.setProgress(this.objective, ScaleManager.State.SUCCESS);
            }
        } finally {
            this.lock.unlock();
        }

    }

    final void onUserUpdated(ValidationResult result) {
        e.a.a_2.c("userUpdated=%s", result);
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
        e.a.a_2.a(error, "Error.");
        return false;
    }

    final void takeMeasurementLater(long uuid) {
        this.api.takeMeasurement(uuid);
    }

    static void logPair(Pair pair) {
        e.a.a_2.c("got pair %s", pair);
    }

    static Boolean isMeasurementOfUser(long uuid, Pair pair) {
        return ((Long) pair.second).equals(uuid);
    }

    static ScaleEntry toScaleEntry(Pair pair) {
        return ScaleEntry.of((MeasurementData) pair.first);
    }

    static List toSingletonList(ScaleEntry entry) {
        return Collections.singletonList(entry);
    }

    final void addEntries(List entries) {
        this.scaleStorage.addScaleMeasurementEntries(entries);
    }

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

    final c_2 connectAndWaitForConnection(BluetoothDevice device) {
        return this.api.connected().a(() -> connectDevice(device)).b(30L, TimeUnit.SECONDS).e(ScaleManager::connectionEstablished);
    }

    final void updateUserNow(BleScaleUser user) {
        e.a.a_2.c("Call update user %s on scale", user);
        this.api.updateUser(user);
    }

    final void disableUserSync(ValidationResult result) {
        this.scaleStorage.setShouldSyncUser(false);
    }

    final void applyScaleSensitivity() {
        e.a.a_2.c("Setting scale sensitivity");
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

    final void requestAssignUnknownMeasurement(MeasurementData measurement) {
        long uuid = this.scaleStorage.getUuidOfScaleUser();
        this.api.assignUnknownMeasurement(measurement, uuid);
    }

    // A measurement newer than the latest stored entry also updates the scale's reference values.
    final void onMeasurementAssigned(MeasurementData measurement) {
        ScaleEntry closestEntry = this.scaleStorage.getClosestEntryByDate(v.a());
        if (closestEntry != null) {
            v closestDate = new v(closestEntry.getMeasurementDate());
            v measurementDate = new v(measurement.getDate());
            if (measurementDate.b(closestDate)) {
                long uuid = this.scaleStorage.getUuidOfScaleUser();
                this.getScaleController().setReferDefinition(uuid, measurement.getWeight(), measurement.getImpedance(), measurement.getDate().getTime());
            }
        }

        this.scaleStorage.addScaleMeasurementEntries(Collections.singletonList(ScaleEntry.of(measurement)));
    }

    final void requestMeasurements(long uuid) {
        e.a.a_2.c("now call get user measurements");
        this.api.getMeasurements(uuid);
    }

    final void requestDeleteUserMeasurements(long uuid) {
        e.a.a_2.c("now call deleteUserMeasurements.");
        this.api.deleteUserMeasurements(uuid);
    }

    final void updateLastSyncTimestamp(Void event) {
        this.scaleStorage.setScaleLastSyncTimestamp(c.b.a.b_2.a());
    }

    final c_2 unknownMeasurementObservable() {
        return this.api.unknownMeasurement().d().b(20L, TimeUnit.SECONDS);
    }

    final void requestUnknownMeasurements() {
        this.api.getUnknownMeasurements();
    }

    final c_2 setSensitivityObservable() {
        return this.api.referDefinitionUpdated().a(this::applyScaleSensitivity).c(this::disableAssignBorderSync).b(30L, TimeUnit.SECONDS);
    }

    final c_2 takeUserMeasurementObservable(long uuid) {
        e.a.a_2.c("taking usermeasurement for %s", uuid);
        return this.api.finishedMeasurement().a(() -> takeMeasurementLater(uuid)).c(ScaleManager::logPair).b(pair -> isMeasurementOfUser(uuid, pair)).e(ScaleManager::toScaleEntry).e(ScaleManager::toSingletonList).c(this::addEntries).d().e(ScaleManager::getFirstWeight).b(45L, TimeUnit.SECONDS);
    }

    static Boolean disconnectionToFalse(Void event) {
        return false;
    }

    static c_2 toDisconnectedError(Boolean disconnected) {
        return c_2.a(new IOException("Disconnected"));
    }

    final c_2 userUpdatedObservable(BleScaleUser user) {
        return this.api.userUpdated().a(() -> updateUserNow(user)).c(this::disableUserSync).b(30L, TimeUnit.SECONDS);
    }

    private void setProgress(ScaleManager.Objective objective, ScaleManager.State state) {
        this.lock.lock();

        try {
            e.a.a_2.c("setProgress(%s,%s)", objective, state);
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

    private void setTimeout(boolean enabled) {
        this.lock.lock();

        try {
            e.a.a_2.c("setTimeout with enabled=%b", enabled);
            this.handler.removeCallbacks(this.timeout);
            if (enabled) {
                e.a.a_2.c("new timeout of objective %s is %s", this.objective, this.objective.timeOut);
                this.handler.postDelayed(this.timeout, this.objective.timeOut * 1000);
            }
        } finally {
            this.lock.unlock();
        }

    }

    private void setUserCreationEndState(ScaleManager.UserCreationEndState userCreationEndState) {
        e.a.a_2.c("setUserCreationEndState(%s)", userCreationEndState);
        this.userCreationEndState = userCreationEndState;
    }

    private void setUserCreationState(ScaleManager.UserCreationState userCreationState) {
        e.a.a_2.c("setUserCreationState(%s)", userCreationState);
        this.userCreationState = userCreationState;
    }

    private c_2 throwOnDisconnected() {
        return this.api.disconnected().e(ScaleManager::disconnectionToFalse).d(ScaleManager::toDisconnectedError);
    }

    public synchronized void addListener(ScaleManager.ScaleManagerStateChanged listener) {
        this.listeners.add(listener);
    }

    public c_2 assignUnknownMeasurement(MeasurementData measurement) {
        return c_2.a(() -> measurementAssignedObservable(measurement));
    }

    public void checkIfUserExistsOnScale(long uuidToCheckForExistance) {
        this.lock.lock();

        try {
            e.a.a_2.c("isUserOnScale(%d)", uuidToCheckForExistance);
            this.uuidToCheckForExistance = uuidToCheckForExistance;
            this.setProgress(ScaleManager.Objective.USER_EXISTS_ON_SCALE, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.getScaleController().requestUserList();
        } finally {
            this.lock.unlock();
        }

    }

    public c_2 connect(final String macAddress) {
        j.a(macAddress);
        e.a.a_2.c("Connect now.");
        return c_2.a(() -> connectObservable(macAddress));
    }

    public void connectToScale(String macAddressToConnect) {
        this.lock.lock();

        try {
            e.a.a_2.c("connectToScale(%s)", macAddressToConnect);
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
                e.a.a_2.c("dont have device= %s in the list of found devices. Scan now.", macAddressToConnect);
                this.getScaleController().startScanning();
            } else {
                e.a.a_2.c("already discovered the device to connect: %s. Connect directly.", deviceToConnect);
                this.api.connect(deviceToConnect.getDevice());
            }
        } finally {
            this.lock.unlock();
        }

    }

    public c_2 connected() {
        return c_2.a(this.api.connected().e(ScaleManager::mapConnectedToTrue), this.api.disconnected().e(ScaleManager::mapDisconnectedToFalse), c_2.a(Boolean.valueOf(this.api.connectedDevice() != null)));
    }

    public void createUser(BleScaleUser userToCreate) {
        this.lock.lock();

        try {
            e.a.a_2.c("createUser %s", userToCreate);
            this.userToCreate = userToCreate;
            this.setProgress(ScaleManager.Objective.CREATE_USER, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.setUserCreationState(ScaleManager.UserCreationState.GET_USER_LIST);
            this.handler.postDelayed(this.getScaleController()::requestUserList, 200L);
        } finally {
            this.lock.unlock();
        }

    }

    public c_2 deleteUnknownMeasurement(MeasurementData measurement) {
        return c_2.a(() -> deleteUnknownMeasurementObservable(measurement));
    }

    public void findScales() {
        this.lock.lock();

        try {
            e.a.a_2.c("findScales");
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

    public List getDiscoveredDevices() {
        this.lock.lock();

        List devices;
        try {
            devices = this.discoveredDevices;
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

    public c_2 getUserMeasurements() {
        final long uuidOfScaleUser = this.scaleStorage.getUuidOfScaleUser();
        return c_2.a(() -> getUserMeasurementsObservable(uuidOfScaleUser)).d().e(ScaleManager::toScaleEntries).c(this::storeMeasurements).d(measurements -> deleteMeasurementsIfAny(uuidOfScaleUser, measurements));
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

    public c_2 liveWeight() {
        return c_2.a(this::liveWeightObservable);
    }

    public synchronized void removeListener(ScaleManager.ScaleManagerStateChanged listener) {
        this.listeners.remove(listener);
    }

    public void removeUserFromScale(long uuid) {
        this.lock.lock();

        try {
            e.a.a_2.c("removeUserFromScale(%d)", uuid);
            this.setProgress(ScaleManager.Objective.REMOVE_USER_FROM_SCALE, ScaleManager.State.ONGOING);
            this.setTimeout(true);
            this.getScaleController().deleteUser(uuid);
        } finally {
            this.lock.unlock();
        }

    }

    public c_2 scanForUnkownMeasurements() {
        e.a.a_2.c("scanForUnknownMeasurements");
        return c_2.a(this::unknownMeasurementObservable).a(this::requestUnknownMeasurements);
    }

    public c_2 setScaleSensitivity() {
        return c_2.a(this::setSensitivityObservable);
    }

    public void sleep() {
        this.lock.lock();

        try {
            e.a.a_2.c("sleep");
            this.setProgress(ScaleManager.Objective.NONE, ScaleManager.State.SUCCESS);
        } finally {
            this.lock.unlock();
        }

    }

    public c_2 takeUserMeasurement(long uuid) {
        return c_2.a(() -> takeUserMeasurementObservable(uuid));
    }

    public c_2 updateUserOnScale(BleScaleUser user) {
        return c_2.a(() -> userUpdatedObservable(user));
    }
}
