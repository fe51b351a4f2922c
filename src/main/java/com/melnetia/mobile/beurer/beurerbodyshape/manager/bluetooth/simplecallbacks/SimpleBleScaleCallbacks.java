/*
 * Gives every callback of the scale SDK's listener an empty body, so a concrete listener writes
 * only the events it acts on. Any event a subclass leaves alone does nothing at all: it raises no
 * error and leaves no trace. The class keeps no fields, so it holds no state between calls, and an
 * override sees only the arguments of its own event.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.simplecallbacks;

import android.bluetooth.BluetoothDevice;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.PairingStatus;
import com.ixreno.device.constant.ValidationResult;
import com.ixreno.device.listener.ScaleListener;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import java.util.ArrayList;

/**
 * A {@link ScaleListener} that ignores every event; subclasses override the ones they need.
 */
public abstract class SimpleBleScaleCallbacks implements ScaleListener {
    @Override
    public void onStartScan() {
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void onDiscoverScale(BleScaleDevice device) {
    }

    @Override
    public void onConnectWithScale() {
    }

    /**
     * Empty by default, and nothing here pairs this with onConnectWithScale. A subclass that needs
     * to track the connection must keep that state itself.
     */
    @Override
    public void onDisconnectWithScale(BluetoothDevice device, int status) {
    }

    @Override
    public void onPairingCompletedForScale(String name, String address, PairingStatus status) {
    }

    @Override
    public void onGetScaleSleepWithStatus(boolean sleeping) {
    }

    @Override
    public void onGetModuleVersion(int version) {
    }

    @Override
    public void onGetRemoteTimeStamp(long millis) {
    }

    @Override
    public void onGetScaleStatus(float weight, int unit) {
    }

    @Override
    public void onGetUserStatus(float leanBodyPerc, float waterPerc, int userId, boolean guestModeEnabled, boolean isWeightMeasure, boolean isImpedanceMeasure) {
    }

    @Override
    public void onUpdateDateTimeWithStatus(OperationError status) {
    }

    @Override
    public void onUpdateUserReferDefinitionOnScaleWithStatus(OperationError status) {
    }

    /**
     * The list and the two counts arrive together. A subclass that overrides this gets them as the
     * SDK passes them, with no filtering or copying here.
     */
    @Override
    public void onGetUserList(ArrayList<BleScaleUser> users, int count, int capacity) {
    }

    @Override
    public void onGetUserDetails(BleScaleUser user, int userNumber) {
    }

    @Override
    public void onCheckUserExistsOnScale(boolean exists) {
    }

    @Override
    public void onCreateUserOnScaleWithStatus(ValidationResult result) {
    }

    @Override
    public void onUpdateUserOnScaleWithStatus(ValidationResult result) {
    }

    @Override
    public void onDeleteUserOnScaleWithStatus(OperationError status) {
    }

    @Override
    public void onUpdateUserUUIDOnScaleWithStatus(OperationError status) {
    }

    @Override
    public void onGetUserMeasurements(ArrayList<MeasurementData> measurements, int count) {
    }

    @Override
    public void onDeleteUserMeasurementsWithStatus(OperationError status) {
    }

    @Override
    public void onGetUnknownMeasurements(ArrayList<MeasurementData> measurements, int count) {
    }

    @Override
    public void onDeleteUnknownMeasurementWithStatus(OperationError status) {
    }

    @Override
    public void onSaveAsUnknownMeasurement(OperationError status) {
    }

    @Override
    public void onAssignUnknownMeasurement(MeasurementData measurement) {
    }

    @Override
    public void onUserWeightSetWithStatus(OperationError status) {
    }

    @Override
    public void onUpdateScaleUnitWithStatus(OperationError status) {
    }

    /**
     * Does nothing by default. A subclass that shows a live reading has to check stable itself,
     * because no event is held back here until the weight settles.
     */
    @Override
    public void onGetLiveWeight(double weight, boolean stable) {
    }

    /**
     * The final measurement event, ignored unless a subclass overrides it. The same goes for
     * onGetUserMeasurements and onGetUnknownMeasurements, which deliver measurements in lists.
     */
    @Override
    public void onFinishScaleMeasurement(MeasurementData measurement, long userId, int userNumber) {
    }
}
