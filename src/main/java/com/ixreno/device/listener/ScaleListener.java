package com.ixreno.device.listener;

import android.bluetooth.BluetoothDevice;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.PairingStatus;
import com.ixreno.device.constant.ValidationResult;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import java.util.ArrayList;

/**
 * The app's callback for everything the scale SDK reports: scanning, the connection, and the
 * scale's answers to each command. Set it with
 * {@link com.ixreno.device.BleScaleController#setUserCallback(ScaleListener)}.
 */
public interface ScaleListener {
    void onStartScan();

    void onStopScan();

    void onDiscoverScale(BleScaleDevice device);

    void onConnectWithScale();

    void onDisconnectWithScale(BluetoothDevice device, int status);

    void onPairingCompletedForScale(String name, String address, PairingStatus status);

    void onGetScaleSleepWithStatus(boolean sleeping);

    void onGetModuleVersion(int version);

    void onGetRemoteTimeStamp(long millis);

    void onGetScaleStatus(float weight, int unit);

    void onGetUserStatus(float leanBodyPerc, float waterPerc, int userId, boolean guestModeEnabled,
                         boolean isWeightMeasure, boolean isImpedanceMeasure);

    void onUpdateDateTimeWithStatus(OperationError status);

    void onUpdateUserReferDefinitionOnScaleWithStatus(OperationError status);

    /** The users on the scale: {@code count} of them, {@code capacity} places in all. */
    void onGetUserList(ArrayList<BleScaleUser> users, int count, int capacity);

    void onGetUserDetails(BleScaleUser user, int userNumber);

    void onCheckUserExistsOnScale(boolean exists);

    void onCreateUserOnScaleWithStatus(ValidationResult result);

    void onUpdateUserOnScaleWithStatus(ValidationResult result);

    void onDeleteUserOnScaleWithStatus(OperationError status);

    void onUpdateUserUUIDOnScaleWithStatus(OperationError status);

    void onGetUserMeasurements(ArrayList<MeasurementData> measurements, int count);

    void onDeleteUserMeasurementsWithStatus(OperationError status);

    void onGetUnknownMeasurements(ArrayList<MeasurementData> measurements, int count);

    void onDeleteUnknownMeasurementWithStatus(OperationError status);

    void onSaveAsUnknownMeasurement(OperationError status);

    void onAssignUnknownMeasurement(MeasurementData measurement);

    void onUserWeightSetWithStatus(OperationError status);

    void onUpdateScaleUnitWithStatus(OperationError status);

    void onGetLiveWeight(double weight, boolean stable);

    /** A weighing has finished for the user with this id, kept in the scale's slot {@code userNumber}. */
    void onFinishScaleMeasurement(MeasurementData measurement, long userId, int userNumber);
}
