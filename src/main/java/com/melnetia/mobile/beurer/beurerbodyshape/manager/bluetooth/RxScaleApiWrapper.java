/*
 * Adapts the callback-based BleScaleController scale SDK to RxJava. Use-case methods forward
 * commands to the controller, and the single callback object registered in the constructor pushes
 * each result into its own PublishSubject. Each subject is exposed only through a copy delayed by
 * DELAY milliseconds, so subscribers receive events 200 ms after the SDK reports them, on RxJava's
 * computation scheduler. PublishSubjects replay nothing, so callers must subscribe before issuing
 * the command whose result they await.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ixreno.device.BleScaleController;
import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.ValidationResult;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.simplecallbacks.SimpleBleScaleCallbacks;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class RxScaleApiWrapper {
    /**
     * Stays null when the controller cannot be built; every command then does nothing,
     * connectedDevice returns null and no stream emits.
     */
    private BleScaleController bsm;

    // Delay in milliseconds applied to every event stream below.
    private static final int DELAY = 200;

    public RxScaleApiWrapper(Context context) {
        try {
            // The subjects used by the callbacks below are field initializers, which Java runs
            // before this constructor body, so they are never null here.
            bsm = new BleScaleController(context);
            bsm.setUserCallback(new SimpleBleScaleCallbacks() {
                @Override
                public void onDiscoverScale(BleScaleDevice bleScaleDevice) {
                    discoveredDevicesSubject.onNext(bleScaleDevice);
                }

                @Override
                public void onDisconnectWithScale(BluetoothDevice bluetoothDevice, int i) {
                    // Emits null as a bare signal; the device and int status are not forwarded.
                    disconnectSubject.onNext(null);
                }

                @Override
                public void onConnectWithScale() {
                    connectSubject.onNext(null);
                }

                @Override
                public void onDeleteUserOnScaleWithStatus(OperationError operationError) {
                    // Collapses the status to a Boolean: true only for BLESDKOperationCompleted,
                    // false for any other error.
                    userDeletedSubject.onNext(operationError == OperationError.BLESDKOperationCompleted);
                }

                @Override
                public void onUpdateUserReferDefinitionOnScaleWithStatus(OperationError operationError) {
                    // The status is ignored, so referDefinitionUpdated fires on failure as well as
                    // success.
                    referDefinitionSubject.onNext(null);
                }

                @Override
                public void onAssignUnknownMeasurement(MeasurementData measurementData) {
                    measurementAssignedSubject.onNext(measurementData);
                }

                @Override
                public void onGetLiveWeight(double v, boolean b) {
                    // Only the weight is forwarded; the boolean flag is discarded.
                    liveWeightSubject.onNext(v);
                }

                @Override
                public void onUpdateUserOnScaleWithStatus(ValidationResult validationResult) {
                    userUpdatedSubject.onNext(validationResult);
                }

                @Override
                public void onCreateUserOnScaleWithStatus(ValidationResult validationResult) {
                    userCreatedSubject.onNext(validationResult);
                }

                @Override
                public void onDeleteUserMeasurementsWithStatus(OperationError operationError) {
                    userMeasurementDeletedSubject.onNext(null);
                }

                @Override
                public void onGetUserList(ArrayList arrayList, int i, int i1) {

                    // Lists the ScaleCalculator check rejects are dropped silently, so userList
                    // emits nothing for them.
                    if (ScaleCalculator.scaleUserListComplete(
                            arrayList)) {
                        // The Pair's second value is true when the two ints are equal, e.g. 2 and
                        // 2 gives true and 1 and 2 gives false.
                        userListSubject.onNext(Pair.create(arrayList, i == i1));

                    }
                }

                @Override
                public void onFinishScaleMeasurement(MeasurementData measurementData, long l, int i) {
                    // Pairs the measurement with the long value; the int is discarded.
                    finishedMeasurementSubject.onNext(Pair.create(measurementData, l));
                }

                @Override
                public void onGetUserMeasurements(ArrayList arrayList, int i) {
                    scaleMeasurementsSubject.onNext(arrayList);
                }

                @Override
                public void onGetUnknownMeasurements(ArrayList arrayList, int i) {
                    unknownMeasurementsSubject.onNext(arrayList);
                }

                @Override
                public void onDeleteUnknownMeasurementWithStatus(OperationError operationError) {
                    unknownMeasurementDeletedSubject.onNext(operationError == OperationError.BLESDKOperationCompleted);
                }
            });
        } catch (BleNotSupportedException e) {
            // Only logs; construction still succeeds, leaving bsm null.
            Timber.e(e, "Error at initializing BleScaleManager");
        }
    }

    //********************************USE CASES********************************//
    public void disconnect() {
        if (bsm != null) {
            bsm.disconnect();
        }
    }

    /**
     * Fire-and-forget; the outcome arrives later as a Boolean on userDeleted.
     */
    public void deleteUser(long userId) {
        if (bsm != null) {
            bsm.deleteUser(userId);
        }
    }

    public void setSensitivity(ScaleStorage.ScaleSensitivity scaleSensitivity) {
        if (bsm != null) {
            // The sensitivity is converted to the SDK's definition value; completion is signalled
            // on referDefinitionUpdated.
            bsm.setReferDefinition(scaleSensitivity.bleDefinition());
        }
    }

    public void assignUnknownMeasurement(MeasurementData unknownMeasurement, long userId) {
        if (bsm != null) {
            // The result of the assignment comes back through measurementAssigned.
            bsm.sendTimestampedData(unknownMeasurement, userId);
        }
    }

    public void scanDevices() {
        if (bsm != null) {
            bsm.startScan();
        }
    }

    public void connect(BluetoothDevice bluetoothDevice) {
        if (bsm != null) {
            BleScaleDevice bleScaleDevice = bsm.getScaleInfo();
            // If the controller already reports a scale for this same device, no new connection is
            // made; a connected event is faked so subscribers of connected() react the same either
            // way.
            if (bleScaleDevice != null && bleScaleDevice.getDevice().equals(bluetoothDevice)) {
                connectSubject.onNext(null);
            } else {
                bsm.connect(bluetoothDevice);
            }
        }
    }

    public void deleteUnknownMeasurement(int index) {
        if (bsm != null) {
            // The index is sent as a plain int command; the outcome arrives as a Boolean on
            // unknownMeasurementDeleted.
            bsm.sendIntCommand(index);
        }
    }

    public void takeMeasurement(long userId) {
        if (bsm != null) {
            bsm.sendUserId(userId);
        }
    }

    public void getUnknownMeasurements() {
        if (bsm != null) {
            // Calls the controller's startMeasurement; any unknown measurements it reports arrive
            // through unknownMeasurement().
            bsm.startMeasurement();
        }
    }

    public void getMeasurements(long userId) {
        if (bsm != null) {
            // The list reported back is emitted on measurements().
            bsm.requestMeasurements(userId);
        }
    }

    public void deleteUserMeasurements(long userId) {
        if (bsm != null) {
            bsm.deleteMeasurements(userId);
        }
    }

    public void updateUser(BleScaleUser bleScaleUser) {
        if (bsm != null) {
            bsm.updateUser(bleScaleUser);
        }
    }

    //********************************LISTENERS********************************//

    final PublishSubject discoveredDevicesSubject = PublishSubject.create();
    /**
     * These subjects are raw, so the element type each getter declares is kept only by which
     * callback feeds it. connectSubject is fed both by the SDK callback and by connect() when the
     * scale is already connected.
     */
    final PublishSubject connectSubject = PublishSubject.create();
    final PublishSubject disconnectSubject = PublishSubject.create();
    final PublishSubject userDeletedSubject = PublishSubject.create();
    final PublishSubject referDefinitionSubject = PublishSubject.create();
    final PublishSubject measurementAssignedSubject = PublishSubject.create();
    final PublishSubject liveWeightSubject = PublishSubject.create();
    final PublishSubject userUpdatedSubject = PublishSubject.create();
    final PublishSubject userCreatedSubject = PublishSubject.create();
    final PublishSubject userMeasurementDeletedSubject = PublishSubject.create();
    final PublishSubject userListSubject = PublishSubject.create();
    final PublishSubject finishedMeasurementSubject = PublishSubject.create();
    final PublishSubject scaleMeasurementsSubject = PublishSubject.create();
    final PublishSubject unknownMeasurementsSubject = PublishSubject.create();
    final PublishSubject unknownMeasurementDeletedSubject = PublishSubject.create();

    /**
     * These delayed fields must stay declared after the subjects, since field initializers run in
     * text order and an earlier position would call delay on null.
     */
    private final Observable discoveredDevicesDelayed = discoveredDevicesSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable connectDelayed = connectSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable disconnectDelayed = disconnectSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userDeletedDelayed = userDeletedSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable referDefinitionDelayed = referDefinitionSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable measurementAssignedDelayed = measurementAssignedSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable liveWeightDelayed = liveWeightSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userUpdatedDelayed = userUpdatedSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userCreatedDelayed = userCreatedSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userMeasurementDeletedDelayed = userMeasurementDeletedSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userListDelayed = userListSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable finishedMeasurementDelayed = finishedMeasurementSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable scaleMeasurementsDelayed = scaleMeasurementsSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable unknownMeasurementsDelayed = unknownMeasurementsSubject.delay(DELAY, TimeUnit.MILLISECONDS);
    private final Observable unknownMeasurementDeletedDelayed = unknownMeasurementDeletedSubject.delay(DELAY, TimeUnit.MILLISECONDS);

    /**
     * Each getter returns the same delayed Observable; a subscriber only sees events emitted after
     * it subscribes.
     */
    public Observable<BleScaleDevice> discoveredDevice() {
        return discoveredDevicesDelayed;
    }

    public Observable<Void> connected() {
        return connectDelayed;
    }

    public Observable<Void> disconnected() {
        return disconnectDelayed;
    }

    public Observable<Boolean> userDeleted() {
        return userDeletedDelayed;
    }

    public Observable<Void> referDefinitionUpdated() {
        return referDefinitionDelayed;
    }

    public Observable<MeasurementData> measurementAssigned() {
        return measurementAssignedDelayed;
    }

    public Observable<Double> liveWeight() {
        return liveWeightDelayed;
    }

    public Observable<ValidationResult> userUpdated() {
        return userUpdatedDelayed;
    }

    public Observable<ValidationResult> userCreated() {
        return userCreatedDelayed;
    }

    public Observable<Void> userMeasurementDeleted() {
        return userMeasurementDeletedDelayed;
    }

    /**
     * Emits the user list paired with the Boolean built in onGetUserList.
     */
    public Observable<Pair> userList() {
        return userListDelayed;
    }

    /**
     * Emits the measurement paired with the long from onFinishScaleMeasurement.
     */
    public Observable<Pair> finishedMeasurement() {
        return finishedMeasurementDelayed;
    }

    public Observable<List> measurements() {
        return scaleMeasurementsDelayed;
    }

    public Observable<List> unknownMeasurement() {
        return unknownMeasurementsDelayed;
    }

    public Observable<Boolean> unknownMeasurementDeleted() {
        return unknownMeasurementDeletedDelayed;
    }

    public BleScaleDevice connectedDevice() {
        // Asks the controller each time rather than caching; null when bsm is null or the
        // controller reports no scale.
        return bsm != null ? bsm.getScaleInfo() : null;
    }

    /**
     * May return null when the controller could not be built, so callers must check before use.
     */
    public BleScaleController getBsm() {
        return bsm;
    }
}
