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

import d.i.c_2;

import e.a.a_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RxScaleApiWrapper {
    private BleScaleController bsm;

    // Delay in milliseconds applied to every event stream below.
    private static final int DELAY = 200;

    public RxScaleApiWrapper(Context context) {
        try {
            bsm = new BleScaleController(context);
            bsm.setUserCallback(new SimpleBleScaleCallbacks() {
                @Override
                public void onDiscoverScale(BleScaleDevice bleScaleDevice) {
                    discoveredDevicesSubject.a_(bleScaleDevice);
                }

                @Override
                public void onDisconnectWithScale(BluetoothDevice bluetoothDevice, int i) {
                    disconnectSubject.a_(null);
                }

                @Override
                public void onConnectWithScale() {
                    connectSubject.a_(null);
                }

                @Override
                public void onDeleteUserOnScaleWithStatus(OperationError operationError) {
                    userDeletedSubject.a_(operationError == OperationError.BLESDKOperationCompleted);
                }

                @Override
                public void onUpdateUserReferDefinitionOnScaleWithStatus(OperationError operationError) {
                    referDefinitionSubject.a_(null);
                }

                @Override
                public void onAssignUnknownMeasurement(MeasurementData measurementData) {
                    measurementAssignedSubject.a_(measurementData);
                }

                @Override
                public void onGetLiveWeight(double v, boolean b) {
                    liveWeightSubject.a_(v);
                }

                @Override
                public void onUpdateUserOnScaleWithStatus(ValidationResult validationResult) {
                    userUpdatedSubject.a_(validationResult);
                }

                @Override
                public void onCreateUserOnScaleWithStatus(ValidationResult validationResult) {
                    userCreatedSubject.a_(validationResult);
                }

                @Override
                public void onDeleteUserMeasurementsWithStatus(OperationError operationError) {
                    userMeasurementDeletedSubject.a_(null);
                }

                @Override
                public void onGetUserList(ArrayList arrayList, int i, int i1) {

                    if (ScaleCalculator.scaleUserListComplete(
                            arrayList)) {
                        userListSubject.a_(Pair.create(arrayList, i == i1));

                    }
                }

                @Override
                public void onFinishScaleMeasurement(MeasurementData measurementData, long l, int i) {
                    finishedMeasurementSubject.a_(Pair.create(measurementData, l));
                }

                @Override
                public void onGetUserMeasurements(ArrayList arrayList, int i) {
                    scaleMeasurementsSubject.a_(arrayList);
                }

                @Override
                public void onGetUnknownMeasurements(ArrayList arrayList, int i) {
                    unknownMeasurementsSubject.a_(arrayList);
                }

                @Override
                public void onDeleteUnknownMeasurementWithStatus(OperationError operationError) {
                    unknownMeasurementDeletedSubject.a_(operationError == OperationError.BLESDKOperationCompleted);
                }
            });
        } catch (BleNotSupportedException e) {
            a_2.a(e, "Error at initializing BleScaleManager");
        }
    }

    //********************************USE CASES********************************//
    public void disconnect() {
        if (bsm != null) {
            bsm.disconnect();
        }
    }

    public void deleteUser(long userId) {
        if (bsm != null) {
            bsm.deleteUser(userId);
        }
    }

    public void setSensitivity(ScaleStorage.ScaleSensitivity scaleSensitivity) {
        if (bsm != null) {
            bsm.setReferDefinition(scaleSensitivity.bleDefinition());
        }
    }

    public void assignUnknownMeasurement(MeasurementData unknownMeasurement, long userId) {
        if (bsm != null) {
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
            if (bleScaleDevice != null && bleScaleDevice.getDevice().equals(bluetoothDevice)) {
                connectSubject.a_(null);
            } else {
                bsm.connect(bluetoothDevice);
            }
        }
    }

    public void deleteUnknownMeasurement(int index) {
        if (bsm != null) {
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
            bsm.startMeasurement();
        }
    }

    public void getMeasurements(long userId) {
        if (bsm != null) {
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

    final c_2 discoveredDevicesSubject = c_2.m();
    final c_2 connectSubject = c_2.m();
    final c_2 disconnectSubject = c_2.m();
    final c_2 userDeletedSubject = c_2.m();
    final c_2 referDefinitionSubject = c_2.m();
    final c_2 measurementAssignedSubject = c_2.m();
    final c_2 liveWeightSubject = c_2.m();
    final c_2 userUpdatedSubject = c_2.m();
    final c_2 userCreatedSubject = c_2.m();
    final c_2 userMeasurementDeletedSubject = c_2.m();
    final c_2 userListSubject = c_2.m();
    final c_2 finishedMeasurementSubject = c_2.m();
    final c_2 scaleMeasurementsSubject = c_2.m();
    final c_2 unknownMeasurementsSubject = c_2.m();
    final c_2 unknownMeasurementDeletedSubject = c_2.m();

    private final Observable discoveredDevicesDelayed = discoveredDevicesSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable connectDelayed = connectSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable disconnectDelayed = disconnectSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userDeletedDelayed = userDeletedSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable referDefinitionDelayed = referDefinitionSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable measurementAssignedDelayed = measurementAssignedSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable liveWeightDelayed = liveWeightSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userUpdatedDelayed = userUpdatedSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userCreatedDelayed = userCreatedSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userMeasurementDeletedDelayed = userMeasurementDeletedSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable userListDelayed = userListSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable finishedMeasurementDelayed = finishedMeasurementSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable scaleMeasurementsDelayed = scaleMeasurementsSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable unknownMeasurementsDelayed = unknownMeasurementsSubject.a(DELAY, TimeUnit.MILLISECONDS);
    private final Observable unknownMeasurementDeletedDelayed = unknownMeasurementDeletedSubject.a(DELAY, TimeUnit.MILLISECONDS);

    public Observable discoveredDevice() {
        return discoveredDevicesDelayed;
    }

    public Observable connected() {
        return connectDelayed;
    }

    public Observable disconnected() {
        return disconnectDelayed;
    }

    public Observable userDeleted() {
        return userDeletedDelayed;
    }

    public Observable referDefinitionUpdated() {
        return referDefinitionDelayed;
    }

    public Observable measurementAssigned() {
        return measurementAssignedDelayed;
    }

    public Observable liveWeight() {
        return liveWeightDelayed;
    }

    public Observable userUpdated() {
        return userUpdatedDelayed;
    }

    public Observable userCreated() {
        return userCreatedDelayed;
    }

    public Observable userMeasurementDeleted() {
        return userMeasurementDeletedDelayed;
    }

    public Observable userList() {
        return userListDelayed;
    }

    public Observable finishedMeasurement() {
        return finishedMeasurementDelayed;
    }

    public Observable measurements() {
        return scaleMeasurementsDelayed;
    }

    public Observable unknownMeasurement() {
        return unknownMeasurementsDelayed;
    }

    public Observable unknownMeasurementDeleted() {
        return unknownMeasurementDeletedDelayed;
    }

    public BleScaleDevice connectedDevice() {
        return bsm != null ? bsm.getScaleInfo() : null;
    }

    public BleScaleController getBsm() {
        return bsm;
    }
}
