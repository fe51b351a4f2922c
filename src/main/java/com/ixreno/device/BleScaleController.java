package com.ixreno.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import com.ixreno.device.constant.BleScaleUnit;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.ReferDefinition;
import com.ixreno.device.constant.ValidationResult;
import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.listener.ScaleListener;

import java.util.UUID;

/**
 * <p>This class represents the entry point for communication with the scales.</p>
 *
 * <p>Each command is built by {@link CommandFactory} when the connected scale's name is listed in
 * {@link ScaleSettings#newProtocolScales}, otherwise by {@link AdvertisementByteParser}, and written
 * through the {@link BleScaleManager}.</p>
 */

public class BleScaleController {

    /**
     * The {@link com.ixreno.device.BleScaleManager} bluetooth connection manager for the scale.
     *
     * @see com.ixreno.device.BleScaleManager
     */

    public BleScaleManager  bleConnection = null;

    /**
     * The clients Android {@link android.content.Context}
     *
     * @see android.content.Context
     */

    private Context         context = null;

    /**
     * The clients {@link ScaleListener} instance passed as a parameter when the {@link #setUserCallback(ScaleListener)} method is called
     *
     * @see BleScaleManager#setScaleListener(ScaleListener)
     */

    private ScaleListener   userCallback = null;

    /**
     * The application's {@link Handler} attached to the main thread
     *
     * @see Handler
     */

    public Handler mainHandler = null;

    /**
     * Constructor for BleScaleController class
     *
     * @param context the clients Android {@link android.content.Context}
     *
     * @throws BleNotSupportedException
     *
     * @see com.ixreno.device.BleScaleManager
     */

    public BleScaleController(Context context) throws BleNotSupportedException {
        this.context = context;
        this.bleConnection = BleScaleManager.getInstance(this.context);
        this.mainHandler = new Handler(this.context.getMainLooper());
    }

    /**
     * Method for generic int command sending
     *
     * @param i any integer value to send to the scale
     *
     * @return integer value representing the result of the operation
     *
     * @see BleScaleManager#writeData(byte[])
     */

    public int sendIntCommand(int i) {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildIntCommand(i);
        else
            command = AdvertisementByteParser.buildIntCommand(i);

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for validating a long value before sending it to the scale as a user id
     *
     * @param l the long value to be sent to the scale
     *
     * @return integer value representing the result of the operation, 5 if the value is invalid
     *
     * @see UserValidator#validateUserId(long)
     * @see BleScaleManager#writeData(byte[])
     */

    public int sendUserId(long l) {
        int result;
        if (UserValidator.validateUserId(l) != ValidationResult.BLEScaleUserCreatedSuccessfully) {
            result = 5;
        } else {
            byte[] command;

            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                command = CommandFactory.buildUserIdCommand(l);
            else
                command = AdvertisementByteParser.buildUserIdCommand(l);

            result = this.bleConnection.writeData(command);
        }

        return result;

    }

    /**
     * Method for sending an inputted measurement to the scale
     *
     * @param l1 the long value identifying the user of the measurement
     * @param d the weight of the measurement
     * @param f the float value of the measurement
     * @param l2 the long value representing the timestamp of the measurement
     *
     * @return integer value representing the result of the operation
     *
     * @see BleScaleManager#writeData(byte[])
     */

    public int setReferDefinition(long l1, double d, float f, long l2) {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildMeasurementCommand(l1, d, f, l2);
        else
            command = AdvertisementByteParser.buildMeasurementCommand(l1, d, f, l2);

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for connecting the phone to a {@link BluetoothDevice}
     *
     * @param dev the {@link BluetoothDevice} to connect to
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#forceConnect(BluetoothDevice)
     */

    public int connect(final BluetoothDevice dev)
    {
        return bleConnection.forceConnect(dev);
    }

    /**
     * Method for checking user credentials and commanding the scale to create a new user based on the credentials passed in
     *
     * @param user the {@link BleScaleUser} instance containing the information of the newly created user
     *
     * @return integer value representing the result of the operation, 5 if the user is invalid
     *
     * @see UserValidator
     * @see ScaleListener#onCreateUserOnScaleWithStatus(ValidationResult)
     */

    public int createUser(BleScaleUser user) {

        int result;


        if(UserValidator.validateUserId(user.getId()) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleInvalidUserUUID);
            result = 5;
        } else if(UserValidator.validateInitials(user.getInitials()) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleInvalidInitials);
            result = 5;
        } else if(UserValidator.validateUser(user) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleInsufficientUserDetails);
            result = 5;
        } else {
            byte[] command;
            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                command = CommandFactory.buildCreateUserCommand(user);
            else
                command = AdvertisementByteParser.buildCreateUserCommand(user);

            result =  this.bleConnection.writeData(command);
        }

        return result;
    }

    /**
     * Method for sending timestamped data to the scale
     *
     * @param data the {@link MeasurementData} instance representing a measurement object
     * @param l the long value representing the timestamp
     *
     * @return integer value representing the result of the operation
     *
     * @see ScaleSettings#lastTimestamp
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int sendTimestampedData(MeasurementData data, long l) {
        ScaleSettings.lastTimestamp = l;

        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildTimestampedDataCommand(data, l);
        else
            command = AdvertisementByteParser.buildTimestampedDataCommand(data, l);
        return this.bleConnection.writeData(command);
    }

    /**
     * Method for sending int value representing a measurement unit to the scale
     *
     * @param u the {@link BleScaleUnit} instance
     *
     * @return integer value representing the result of the operation
     *
     * @see BleScaleUnit#getValue()
     */

    public int setUnit(BleScaleUnit u) {
        byte[] command;

        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildUnitCommand(u.getValue());
        else
            command = AdvertisementByteParser.buildUnitCommand(u.getValue());



        return this.bleConnection.writeData(command);
    }

    /**
     * Method for changing between three refer definitions of the scale
     *
     * @param def the {@link ReferDefinition} instance
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.constant.ReferDefinition#getValue()
     * @see com.ixreno.device.constant.ReferDefinition
     */

    public int setReferDefinition(ReferDefinition def) {
        float firstFloat = 0;
        float secondFloat = 0;

        if (def.getValue() == ReferDefinition.BLEScaleUserReferDefinitionSensitive.getValue()) {
            firstFloat = 1;
            secondFloat = 2;
        } else if (def.getValue() == ReferDefinition.BLEScaleUserReferDefinitionNormal.getValue()) {
            firstFloat = 2;
            secondFloat = 22;
        } else if (def.getValue() == ReferDefinition.BLEScaleUserReferDefinitionGenerous.getValue()) {
            firstFloat = 4;
            secondFloat = 22;
        }

        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildReferDefinitionCommand(firstFloat, secondFloat);
        else
            command = AdvertisementByteParser.buildReferDefinitionCommand(firstFloat, secondFloat);

        return this.bleConnection.writeData(command);

    }

    /**
     * Method for writing handshake data to the scale
     *
     * @param handshake the byte array whose bytes 1 to 3 are sent back to the scale
     *
     * @return the integer value representing the result of the operation, 3 once written, 4 if Bluetooth LE is unavailable
     *
     * @see com.ixreno.device.BleScaleManager#isBluetoothLeSupported(Context)
     * @see com.ixreno.device.BleScaleManager#writeCharacteristic(byte[], UUID, UUID)
     */

    public int sendHandshake(byte[] handshake) {
        int result = 3;
        if (this.bleConnection.isBluetoothLeSupported(this.context)) {
            byte[] deviceKey = new byte[]{-9, -15, handshake[1], handshake[2], handshake[3]};
            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                deviceKey = new byte[]{-25, -15, handshake[1], handshake[2], handshake[3]};

            this.bleConnection.writeCharacteristic(deviceKey, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
        } else {
            result = 4;
        }

        return result;
    }

    /**
     * Method for retrieving information on the currently connected scale by returning the {@link BleScaleDevice} instance
     *
     * @return the {@link BleScaleDevice} instance of the connected scale
     *
     * @see com.ixreno.device.BleScaleManager#getConnectedScale()
     * @see BleScaleDevice
     */

    public BleScaleDevice getScaleInfo() {
        return this.bleConnection.getConnectedScale();
    }

    /**
     * Method for storing the clients {@link ScaleListener} instance in the userCallback field in this class and passing it to the bluetooth manager
     *
     * @param user the clients {@link ScaleListener} instance used for listening to callbacks and updates from the scale
     *
     * @see ScaleListener
     * @see com.ixreno.device.BleScaleManager#setScaleListener(ScaleListener)
     */

    public void setUserCallback(ScaleListener user) {
        this.userCallback = user;
        this.bleConnection.setScaleListener(this.userCallback);
    }

    /**
     * Sends the connected scale its disconnect command, on which the scale drops the link
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int disconnect() {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.disconnectCommand();
        else
            command = AdvertisementByteParser.disconnectCommand();

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for checking user credentials and commanding the scale to update user settings based on the user credentials passed in
     *
     * @param u the {@link BleScaleUser} instance containing the user settings to be updated
     *
     * @return the integer value representing the result of the operation, 5 if the user is invalid
     *
     * @see UserValidator
     * @see ScaleListener#onUpdateUserOnScaleWithStatus(ValidationResult)
     */

    public int updateUser(BleScaleUser u) {
        int result;


        if(UserValidator.validateUserId(u.getId()) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleInvalidUserUUID);
            result = 5;
        } else if(UserValidator.validateInitials(u.getInitials()) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleInvalidInitials);
            result = 5;
        } else if(UserValidator.validateUser(u) != ValidationResult.BLEScaleUserCreatedSuccessfully){
            this.userCallback.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleInsufficientUserDetails);
            result = 5;
        } else {
            byte[] command;
            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                command = CommandFactory.buildUpdateUserCommand(u);
            else
                command = AdvertisementByteParser.buildUpdateUserCommand(u);

            result =  this.bleConnection.writeData(command);
        }

        return result;
    }

    /**
     * Method for sending time to the scale
     *
     * @param l the long value representing the timestamp
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     * @see ScaleSettings#lastTimestamp
     */

    public int sendTime(long l) {
        ScaleSettings.lastTimestamp = l;

        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildTimeCommand(l);
        else
            command = AdvertisementByteParser.buildTimeCommand(l);

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for stopping the Bluetooth scan
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#stopScan()
     */

    public int stopScanning() {
        return this.bleConnection.stopScan();
    }

    /**
     * Method for starting the Bluetooth scan for scales; each scale found is reported to
     * {@link ScaleListener#onDiscoverScale(BleScaleDevice)}
     *
     * @return integer value representing the result of the operation, 3 if a scan is already running
     *
     * @see com.ixreno.device.BleScaleManager#beginScan()
     */

    public int startScanning() {
        return this.bleConnection.beginScan();
    }

    public int startScan() {
        return startScanning();
    }

    /**
     * Method for stopping a scan still running, so that the next {@link #startScanning()} starts afresh
     *
     * @return integer value representing the result of the operation
     */

    public int reset() {
        return stopScanning();
    }

    /**
     * Method for deleting users from the scale
     *
     * @param l the long value representing the user id
     *
     * @return integer value representing the result of the operation, 5 if the id is invalid
     *
     * @see UserValidator#validateUserId(long)
     * @see ScaleListener#onDeleteUserOnScaleWithStatus(OperationError)
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int deleteUser(long l) {
        int result;
        if (UserValidator.validateUserId(l) != ValidationResult.BLEScaleUserCreatedSuccessfully) {
            // Invalid id: report the failure to the listener
            this.userCallback.onDeleteUserOnScaleWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
            result = 5;
        } else {

            byte[] command;
            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                command = CommandFactory.buildDeleteUserCommand(l);
            else
                command = AdvertisementByteParser.buildDeleteUserCommand(l);

            result =  this.bleConnection.writeData(command);
        }

        return result;
    }

    /**
     * Method for reading the user list on the scale
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int requestUserList() {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildSyncRequest();
        else
            command = AdvertisementByteParser.buildSyncRequest();

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for reading measurements for a given user from the scale
     *
     * @param l the long value representing the user's ID
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int requestMeasurements(long l) {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildMeasurementsRequestCommand(l);
        else
            command = AdvertisementByteParser.buildMeasurementsRequestCommand(l);

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for sending the start command to the scale
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int sendStart() {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildCurrentTime();
        else
            command = AdvertisementByteParser.buildCurrentTime();

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for deleting measurements from the scale
     *
     * @param l the long value representing the user id
     *
     * @return integer value representing the result of the operation, 5 if the id is invalid
     *
     * @see UserValidator#validateUserId(long)
     * @see ScaleListener#onDeleteUserMeasurementsWithStatus(OperationError)
     * @see BleScaleManager#writeData(byte[])
     */

    public int deleteMeasurements(long l) {

        int result;

        if (UserValidator.validateUserId(l) != ValidationResult.BLEScaleUserCreatedSuccessfully) {
            // Invalid id: report the failure to the listener
            this.userCallback.onDeleteUserMeasurementsWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
            result = 5;
        } else {
            byte[] command;
            if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
                command = CommandFactory.buildDeleteMeasurementsCommand(l);
            else
                command = AdvertisementByteParser.buildDeleteMeasurementsCommand(l);

            result =this.bleConnection.writeData(command);
        }

        return result;
    }

    /**
     * Method for starting a weight measurement
     *
     * @return integer value representing the result of the operation
     *
     * @see com.ixreno.device.BleScaleManager#writeData(byte[])
     */

    public int startMeasurement() {
        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildStartMeasurementCommand();
        else
            command = AdvertisementByteParser.buildStartMeasurementCommand();

        return this.bleConnection.writeData(command);
    }

    /**
     * Method for setting the SDK's mode to debug and sending the debug command to the scale
     *
     * @return integer value representing the result of the operation
     *
     * @see ByteUtils#setDebugMode(boolean)
     * @see BleScaleManager#writeData(byte[])
     */

    public int enableDebug() {
        ByteUtils.setDebugMode(true);

        byte[] command;
        if (ScaleSettings.newProtocolScales.contains(this.bleConnection.getConnectedScaleName()))
            command = CommandFactory.buildDebugCommand(0L);
        else
            command = AdvertisementByteParser.buildDebugCommand(0L);

        return this.bleConnection.writeData(command);
    }
}
