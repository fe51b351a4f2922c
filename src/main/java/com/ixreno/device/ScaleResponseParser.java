/*
 * Decodes notification packets from a BLE scale and turns them into callbacks on a ScaleListener
 * and an optional ScaleEventListener. It branches on the first byte and, for custom 0xE7 messages,
 * on the second and third bytes. Transfers that span several packets collect into fixed arrays
 * kept across calls: 8 user slots and 50 measurement slots, with the byte `high` carried from the
 * first half of a measurement to the second. Reading a user list is a chain: the last 0x34 packet
 * builds userList and posts a task; each 0x36 reply then fills the entry at userListIndex and
 * posts UserListFinisher until the list is reported and reset. Most packets are also echoed to the
 * BleScaleController through sendHandshake.
 */
package com.ixreno.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.listener.ScaleEventListener;
import com.ixreno.device.listener.ScaleListener;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import com.ixreno.device.constant.CommandType;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.PairingStatus;
import com.ixreno.device.constant.ValidationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Class that handles data coming from the Smart Scale.
 */
public class ScaleResponseParser {

    /**
     * Stores all available user's timestamp.
     */
    private long[] timeStamp = new long[8];

    /**
     * Stores all available user's name.
     */
    private String[] userName = new String[8];

    /**
     * Internal variable for scale callback.
     */
    private float fatRate[] = new float[50];

    /**
     * Internal variable for scale callback.
     */
    private float weight[] = new float[50];

    /**
     * Internal variable for scale callback.
     */
    private float bodyFatRate[] = new float[50];

    /**
     * Internal variable for scale callback.
     */
    private float waterRate[] = new float[50];

    /**
     * Internal variable for scale callback.
     */
    private float boneMass[] = new float[50];

    /**
     * Internal variable for scale callback.
     */
    private int impedance[] = new int[50];

    /**
     * Internal variable for scale callback.
     */
    private int bodyAge[] = new int[50];

    /**
     * Internal variable for scale callback.
     */
    private int time[] = new int[50];

    /**
     * Internal variable for scale callback.
     */
    private int imp[] = new int[50];

    /**
     * Internal variable for scale callback.
     */
    private int second_byte_re[] = new int[50];

    /**
     * Internal variable for scale callback.
     */
    private double wi[] = new double[50];

    /**
     * Count of user as intended
     */
    int userCount = 0;

    /**
     * Internal variable for scale callback.
     */
    private int unit = 0;

    /**
     * Instance of {@link com.ixreno.device.BleScaleController} that receives the raw scale packets.
     */
    private BleScaleController dataLogger = null;

    /* Scale Callback Listener to register the commands to the scale*/
    ScaleListener listener = null;

    /**
     * Used for three things: recording the connected device after a handshake, writing the sync
     * request once the PIN is accepted, and its handler, which runs the delayed tasks of the
     * user-list chain.
     */
    private BleScaleManager bleConnection = null;

    /**
     * Optional second receiver, null until setScaleCallback is called and null-checked at every
     * use. It gets connection, clock-sync, scale-status and type-78 acknowledgements.
     */
    private ScaleEventListener scaleCallback = null;

    /**
     * Built in the constructor with this parser, the logger and the listener; setScaleListener
     * forwards later listener changes to it.
     */
    public ScaleListenerHolder commander = null;

    private static final String TAG = ScaleResponseParser.class.getSimpleName();

    /**
     * Last byte (index 14) of the first half of a measurement record. The second half uses it as
     * the high byte of the bodyFatRate value, so the two halves must arrive in order with nothing
     * in between that overwrites it.
     */
    private byte high;

    /**
     * Class that handles data coming from the Smart Scale.
     *
     * @param ctx           application context
     * @param bleConnection instance of {@link com.ixreno.device.BleScaleManager}. Note that BLE is supported in this phone.
     * @param scalecallback instance of {@link com.ixreno.device.listener.ScaleListener}
     * @throws com.ixreno.device.exception.BleNotSupportedException
     */
    public ScaleResponseParser(Context ctx, BleScaleManager bleConnection, ScaleListener scalecallback) throws BleNotSupportedException {

        this.bleConnection = bleConnection;
        listener = scalecallback;
        // The logger must exist before commander is built so the holder gets a non-null instance;
        // saveTimestamp and every sendHandshake echo also go through it.
        dataLogger = new BleScaleController(ctx);
        commander = new ScaleListenerHolder(ctx, this, dataLogger, listener);
    }

    /**
     * Notify data command status processed to delegate.
     *
     * @param commandType   type command {@link com.ixreno.device.type.CommandType}
     * @param returnedValue returned value after a command has been processed
     */
    private void dispatchCommandStatus(int commandType, int returnedValue) {
        // commandType is the unsigned byte 2 of an 0xE7 0xF0 response and returnedValue its
        // unsigned byte 3. Callers reach this only when listener is non-null, which is why the
        // branches below call it unchecked. A code that matches no branch produces no callback.
        if (commandType == CommandType.BLESDKUserCreateRequest.getValue()) {
            // User-create status byte: 0 created, 1 memory full, 2 UUID already used, 3 initials
            // already used; any other value reports an unknown error.
            switch (returnedValue) {
                case 0:
                    listener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserCreatedSuccessfully);
                    break;
                case 1:
                    listener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserMemoryFull);
                    break;
                case 2:
                    listener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserUUIDAlreadyExists);
                    break;
                case 3:
                    listener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserInitialsAlreadyExists);
                    break;
                default:
                    listener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUnknownError);
                    break;
            }
        } else if (commandType == CommandType.BLESDKUserDeleteRequest.getValue()) {
            // Only status 0 counts as a completed delete; every other value is reported as failed.
            switch (returnedValue) {
                case 0:
                    listener.onDeleteUserOnScaleWithStatus(OperationError.BLESDKOperationCompleted);
                    break;
                default:
                    listener.onDeleteUserOnScaleWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    break;
            }

        } else if (commandType == CommandType.BLESDKUserUpdateRequest.getValue()) {
            // Update accepts only 0 and 2 as known results, so a status of 1 falls to the
            // unknown-error case here even though it means memory full for create.
            switch (returnedValue) {
                case 0:
                    listener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUserUpdatedSuccessfully);
                    break;

                case 2:
                    listener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUserInitialsAlreadyExists);
                    break;

                default:
                    listener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUnknownError);
                    break;
            }

        } else if (commandType == CommandType.BLESDKDeleteUserMeasurement.getValue()) {
            // These acknowledgements ignore the status byte and always report completion.
            listener.onDeleteUserMeasurementsWithStatus(OperationError.BLESDKOperationCompleted);
        } else if (commandType == 72) {
            listener.onSaveAsUnknownMeasurement(OperationError.BLESDKOperationCompleted);
        } else if (commandType == CommandType.BLESDKDeleteUnknownMeasurement.getValue()) {
            listener.onDeleteUnknownMeasurementWithStatus(OperationError.BLESDKOperationCompleted);

        } else if (commandType == 86) {
            switch (returnedValue) {
                case 0:
                    listener.onUpdateUserUUIDOnScaleWithStatus(OperationError.BLESDKOperationCompleted);
                    break;
                default:
                    listener.onUpdateUserUUIDOnScaleWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    break;
            }
        } else if (commandType == 77) {
            listener.onUpdateScaleUnitWithStatus(OperationError.BLESDKOperationCompleted);
        } else if (commandType == 78) {
            // Type 78 (0x4E) is the only acknowledgement sent to scaleCallback instead of
            // listener, so it is dropped when no ScaleEventListener has been set.
            if (scaleCallback != null)
                scaleCallback.onUserReferDefinitionUpdate(OperationError.BLESDKOperationCompleted);
        } else if (commandType == 68) {
            // Type 68 (0x44), setting the user's weight, succeeds only on status 0.
            switch (returnedValue) {
                case 0:
                    listener.onUserWeightSetWithStatus(OperationError.BLESDKOperationCompleted);
                    break;

                default:
                    listener.onUserWeightSetWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    break;
            }
        }
    }

    /**
     * Called by the delayed tasks of the user-list chain; it hands the value to the logger's
     * sendTime.
     */
    void saveTimestamp(long millisecond) {
        dataLogger.sendTime(millisecond);
    }

    /**
     * Parse and Analyze data received from Smart Scale
     *
     * @param gatt     instance of {@link android.bluetooth.BluetoothGatt} of Bluetooth scale
     * @param sRealVal byte data from scale
     * @param bLen     not used
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotificationReceived(BluetoothGatt gatt, byte[] sRealVal, byte bLen) {

        // A null or empty packet has no type byte, so it is ignored.
        if (sRealVal == null || sRealVal.length == 0)
            return;

        // Bytes are signed in Java, so the type bytes read as negatives: -32 is 0xE0, -26 is 0xE6,
        // -24 is 0xE8, -16 is 0xF0, -15 is 0xF1, -14 is 0xF2 and -25 is 0xE7.
        if (sRealVal[0] == -32) {

            //Notification initialized

        } else if (sRealVal[0] == -26) {

            //Handshake message
            if (ByteUtils.getTestMode())
                Log.d(TAG, "Device Ready!");

            // The third byte is compared as a signed value, so 25 (0x19) through 127 or exactly 6
            // counts as connected; bytes 0x80 and up are negative and fail.
            if (sRealVal.length >= 3 && (sRealVal[2] >= 25 || sRealVal[2] == 6)) {

                // The device is recorded before scaleCallback is notified, so bleConnection
                // already knows the scale when onScaleConnected runs.
                if (bleConnection != null)
                    bleConnection.setConnectedScale(gatt.getDevice());

                if (scaleCallback != null)
                    scaleCallback.onScaleConnected();

            }
        } else if (sRealVal[0] == -24) {

            //PIN verification message
            if (sRealVal.length >= 4 && sRealVal[1] == -2 && sRealVal[2] == -69 && sRealVal[3] == -17) {

                if (ByteUtils.getTestMode())
                    Log.d(TAG, "Pairing Completed Successfully.");

                if (listener != null) {

                    // The device name and address come from gatt, so this path needs a non-null
                    // gatt.
                    listener.onPairingCompletedForScale(gatt.getDevice().getName(), gatt.getDevice().getAddress(), PairingStatus.BLEScalePairingStatusPINAccepted);

                }
                // Once the PIN is accepted, the sync request is written straight away to
                // characteristic ffe1 of service ffe0.
                byte[] send = CommandFactory.buildSyncRequest();
                bleConnection.writeCharacteristic(send, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));

            } else {

                if (ByteUtils.getTestMode())
                    Log.d(TAG, "Pairing Completed Unsuccessfully.");

                if (listener != null) {

                    listener.onPairingCompletedForScale(gatt.getDevice().getName(), gatt.getDevice().getAddress(), PairingStatus.BLEScalePairingStatusPINRejected);
                }
            }

        } else if (sRealVal[0] == -20 || sRealVal[0] == -18) {

        } else if (sRealVal[0] == -16) {
            // Sleep state is true only when byte 1 exists and is non-zero; a one-byte packet
            // reports false.
            boolean m = false;
            if (sRealVal.length >= 2 && sRealVal[1] != 0) {
                m = true;
            }

            if (listener != null) {

                listener.onGetScaleSleepWithStatus(m);
            }
        } else if (sRealVal[0] == -15) {
            if (listener != null && sRealVal.length >= 2) {

                listener.onGetModuleVersion(ByteUtils.unsignedByteToInt(sRealVal[1]));
            }
        } else if (sRealVal[0] == -14) {

            // Scale clock from bytes 1-4. Arrays.copyOfRange pads with zeros when the packet is
            // shorter than 5 bytes, so a short packet yields a smaller value instead of an
            // exception.
            int l = ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 1, 5));


            Date syncedDate = new Date();

            // Difference between the phone and scale clocks, cut to whole seconds by integer
            // division. Example: if secondsToMillis(l) is 2,500 ms behind the phone, the result is
            // 2 and the sync is reported completed; 5,000 ms gives 5 and is reported failed. The
            // check works in both directions because of Math.abs.
            long tempDate = (syncedDate.getTime() - ByteUtils.secondsToMillis(l)) / 1000;

            if (Math.abs(tempDate) < 5) {
                if (scaleCallback != null)
                    scaleCallback.onDateTimeUpdate(OperationError.BLESDKOperationCompleted);
            } else {
                if (scaleCallback != null)
                    scaleCallback.onDateTimeUpdate(OperationError.BLESDKOperationFailedWithUnknownError);
            }

            if (listener != null) {

                // The listener gets the scale time whether or not the sync check passed.
                listener.onGetRemoteTimeStamp(ByteUtils.secondsToMillis(l));
            }


        } else if (sRealVal[0] == -25) {

            //Custom message
            if (sRealVal.length < 3)
                return;

            // 0xF0 in byte 1 marks a response to a command. Byte 2 names the command, and only the
            // codes listed below are handled as responses.
            if (sRealVal[1] == -16) {
                if (sRealVal[2] == 0x30 || sRealVal[2] == 0x31 || sRealVal[2] == 0x32 || sRealVal[2] == 0x33 || sRealVal[2] == 0x40 || sRealVal[2] == 0x41 || sRealVal[2] == 0x43 || sRealVal[2] == 0x44 || sRealVal[2] == 0x46 || sRealVal[2] == 0x48 || sRealVal[2] == 0x49 || sRealVal[2] == 0x4a || sRealVal[2] == 0x4b || sRealVal[2] == 0x4d || sRealVal[2] == 0x4e || sRealVal[2] == 0x56 || sRealVal[2] == 0x35 || sRealVal[2] == 0x36) {
                    //Response for all the commands
                    if (sRealVal[2] == 0x33) {
                        if (sRealVal.length < 6)
                            return;
                        // Byte 5 is kept as userCount and is reported later by both the empty-list
                        // path and the end of the detail chain.
                        userCount = ByteUtils.unsignedByteToInt(sRealVal[5]);
                        // A zero in byte 4 means the scale holds no users, so an empty list is
                        // reported now; otherwise the list arrives later through 0x34 packets.
                        if (sRealVal[4] == 0) {
                            if (listener != null)
                                listener.onGetUserList(new ArrayList<BleScaleUser>(), 0, userCount);
                        }
                    } else if (sRealVal[2] == 0x36) {

                        // A 0x36 user-detail reply needs bytes 0-11; shorter packets are ignored.
                        if (sRealVal.length < 12)
                            return;

                        int y, mo, d, uuid;
                        char[] initial = new char[3];
                        char s;

                        uuid = ByteUtils.unsignedByteToInt(sRealVal[3]);

                        // The year byte is an offset from 1900, so 90 gives 1990.
                        y = ByteUtils.unsignedByteToInt(sRealVal[7]);
                        y = y + 1900;
                        // The month goes unchanged into Calendar.set, which counts months from 0,
                        // so a byte of 0 gives January.
                        mo = ByteUtils.unsignedByteToInt(sRealVal[8]);
                        d = ByteUtils.unsignedByteToInt(sRealVal[9]);

                        // The high bit of byte 11 holds the gender, with 77 ('M') when set and 70
                        // ('F') when clear, and the low seven bits are read below as the activity
                        // level. Example: 0x83 gives 'M' and level 3.
                        if (ByteUtils.unsignedByteToInt(sRealVal[11]) >= ByteUtils.unsignedByteToInt((byte) 0x80))
                            s = 77;
                        else
                            s = 70;

                        int h = ByteUtils.unsignedByteToInt(sRealVal[10]);

                        int diff;
                        if (ByteUtils.unsignedByteToInt(sRealVal[11]) >= ByteUtils.unsignedByteToInt((byte) 0x80))
                            diff = ByteUtils.unsignedByteToInt(sRealVal[11]) - ByteUtils.unsignedByteToInt((byte) 0x80);
                        else
                            diff = ByteUtils.unsignedByteToInt(sRealVal[11]);

                        for (int i = 0; i < 3; i++) {

                            // Initials are bytes 4-6, each cast straight to char.
                            initial[i] = (char) sRealVal[i + 4];
                        }
                        String str = new String(initial);

                        if (listener != null) {
                            // getInstance starts from the current moment, and set changes only
                            // year, month and day, so the birthday keeps today's time of day.
                            Calendar cal = Calendar.getInstance();
                            cal.set(y, mo, d);
                            // Outside a user-list fetch the reply answers a single detail request.
                            // The user is built with the default timestamp, reported with the uuid
                            // from byte 3, and nothing else is touched.
                            if (!this.fetchingUserDetails) {
                                BleScaleUser bo = new BleScaleUser();

                                bo.setTimestamp(BleScaleUser.DEFAULT_TIMESTAMP);
                                bo.setInitials(str);
                                bo.setBirthday(cal.getTime());
                                bo.setHeight(h);
                                bo.setGender(s);
                                bo.setActivityLevel(diff);
                                listener.onGetUserDetails(bo, uuid);
                                return;
                            }

                            if (cal.getTime() != null && !cal.getTime().equals("")) {


                                // Fills the entry at userListIndex. This assumes the replies
                                // arrive in the same order as the list, because the reply's uuid
                                // byte is not used to find the entry.
                                userList.get(this.userListIndex).setInitials(str);
                                userList.get(this.userListIndex).setBirthday(cal.getTime());
                                userList.get(this.userListIndex).setHeight(h);
                                userList.get(this.userListIndex).setGender(s);
                                userList.get(this.userListIndex).setActivityLevel(diff);
                                this.userListIndex++;
                                // While entries remain, UserListFinisher runs 100 ms later on the
                                // connection handler. It sends the next entry's timestamp and
                                // reports the list as it stands, and the next 0x36 reply carries
                                // the chain on.
                                if (this.userList.size() > this.userListIndex) {
                                    bleConnection.handler.postDelayed(new UserListFinisher(this), 100L);
                                    return;
                                }

                                // After the last entry, the full list is reported with the
                                // expected and reported counts. The fetch state is then reset so
                                // that later 0x36 replies take the single-request path and the
                                // next 0x34 transfer starts from scratch.
                                listener.onGetUserList(this.userList, this.userCountExpected, this.userCount);
                                this.userList = null;
                                this.userListIndex = 0;
                                this.fetchingUserDetails = false;
                                this.userCountExpected = 0;

                                return;
                            }

                            if (this.userList.size() > this.userListIndex) {
                                bleConnection.handler.postDelayed(new DetailRetryTask(this), 100L);
                                return;
                            }
                        }

                    } else if (sRealVal[2] == 0x41) {
                        // For 0x41, a zero in byte 3 means no stored measurements, so an empty
                        // list is reported; other values wait for 0x42 packets.
                        if (sRealVal.length >= 4 && sRealVal[3] == 0) {
                            if (listener != null)
                                listener.onGetUserMeasurements(new ArrayList<MeasurementData>(), 0);
                        }

                    } else if (sRealVal[2] == 0x46) {
                        // For 0x46 the empty case is signalled by a 1 in byte 3, not 0, and is
                        // reported as an empty unknown-measurement list.
                        if (sRealVal.length >= 4 && sRealVal[3] == 1) {
                            if (listener != null)
                                listener.onGetUnknownMeasurements(new ArrayList<MeasurementData>(), 0);
                        }
                    } else if (sRealVal[2] == 0x30) {
                        // User-exists check: a status byte of 0 means the user exists.
                        if (sRealVal.length >= 4 && listener != null)
                            listener.onCheckUserExistsOnScale(ByteUtils.unsignedByteToInt(sRealVal[3]) == 0);
                    } else if (listener != null && sRealVal.length >= 4) {
                        // Every other listed code is an acknowledgement, decoded by
                        // dispatchCommandStatus from unsigned byte 2 (command) and byte 3
                        // (status).
                        dispatchCommandStatus(ByteUtils.unsignedByteToInt(sRealVal[2]), ByteUtils.unsignedByteToInt(sRealVal[3]));
                    }
                } else if (sRealVal[2] == 0x45 && sRealVal.length >= 12) {

                    int uuid;
                    long n;

                    uuid = ByteUtils.unsignedByteToInt(sRealVal[3]);

                    n = ByteUtils.secondsToMillis(ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 4, 8)));

                    byte[] ww = new byte[4];
                    ww[2] = sRealVal[8];
                    ww[3] = sRealVal[9];
                    double w = (double) ByteUtils.bytesToInt(ww) / 20f;

                    float localBMIValue;

                    float f = ((int) ((float) ByteUtils.unsignedByteToInt(sRealVal[10]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[11])));
                    localBMIValue = f / 10f;

                } else if (sRealVal[2] == 0x45 && sRealVal.length >= 4 && sRealVal.length < 5) {

                    int uuid;

                    uuid = ByteUtils.unsignedByteToInt(sRealVal[3]);

                }
                //Scale status response
                else if (sRealVal[2] == 0x4f && sRealVal.length >= 12) {

                    float unit, weight, musclePercentage;
                    int bodyAge, healthStatus;
                    boolean stableWeight;
                    boolean stableBMI;
                    boolean unknownUser;

                    // Scale status fields: unit is byte 5 and weight byte 6, each divided by 10,
                    // so the one-byte weight stops at 25.5 (byte 0x7B gives 12.3). Muscle
                    // percentage, health status and body age are raw bytes 4, 7 and 11.
                    unit = ByteUtils.unsignedByteToInt(sRealVal[5]) / 10f;
                    weight = ByteUtils.unsignedByteToInt(sRealVal[6]) / 10f;
                    musclePercentage = ByteUtils.unsignedByteToInt(sRealVal[4]);
                    bodyAge = ByteUtils.unsignedByteToInt(sRealVal[11]);
                    healthStatus = ByteUtils.unsignedByteToInt(sRealVal[7]);
                    // The three flags are true when their byte is zero.
                    stableWeight = sRealVal[8] == 0;
                    stableBMI = sRealVal[9] == 0;
                    unknownUser = sRealVal[10] == 0;

                    if (scaleCallback != null)
                        scaleCallback.onStatusReceived(musclePercentage, unit, weight, healthStatus, stableWeight, stableBMI, unknownUser, bodyAge);

                }


            } else if (sRealVal[1] == 0x34) {

                //Incoming message
                if (sRealVal.length < 15)
                    return;

                // Byte 3 is a 1-based user slot, so 1 maps to index 0. Slot 0 and slots above 8
                // are dropped before any state changes.
                int slot = ByteUtils.unsignedByteToInt(sRealVal[3]) - 1;
                if (slot < 0 || slot >= timeStamp.length)
                    return;

                // Byte 2 is the total number of users in this transfer.
                userCountExpected = ByteUtils.unsignedByteToInt(sRealVal[2]);

                byte[] temp = new byte[8];
                for (int i = 0; i < 8; i++) {
                    temp[i] = sRealVal[4 + i];
                }
                // Bytes 4-11 form the 8-byte timestamp stored for this slot.
                timeStamp[ByteUtils.unsignedByteToInt(sRealVal[3]) - 1] = ByteUtils.bytesToLong(temp);

                char[] array = new char[3];

                for (int i = 0; i < 3; i++) {

                    // Bytes 12-14 hold the slot's three initials.
                    array[i] = (char) sRealVal[12 + i];
                }

                userName[ByteUtils.unsignedByteToInt(sRealVal[3]) - 1] = new String(array);

                if (dataLogger != null)
                    dataLogger.sendHandshake(sRealVal);

                // The packet whose slot number equals the total is the last one. Only then is
                // userList built, and only when a listener is set.
                if (sRealVal[2] == sRealVal[3]) {
                    if (listener != null) {

                        userList = new ArrayList<>();

                        // The list is built from slots 0 to total-1. The arrays are never cleared,
                        // so a slot not sent in this transfer keeps what an earlier transfer
                        // stored.
                        for (int i = 0; i < userCountExpected; i++) {

                            BleScaleUser user = new BleScaleUser();
                            user.setTimestamp(timeStamp[i]);
                            user.setInitials(userName[i]);
                            userList.add(user);

                        }
                        // Setting the flag before posting sends the coming 0x36 replies into the
                        // list-filling path instead of the single-request path.
                        this.fetchingUserDetails = true;
                        this.userListIndex = 0;

                        if (this.userList.size() > this.userListIndex) {
                            // Starts the detail chain 100 ms later on the connection handler.
                            bleConnection.handler.postDelayed(new FirstDetailRequestTask(this), 100L);
                            return;
                        }

                    }
                }

            } else if (sRealVal[1] == 0x42) {

                if (sRealVal.length < 15)
                    return;

                // Each stored measurement takes two 0x42 packets: an odd sequence number in byte 3
                // is the first half and an even one the second. Sequences 1 and 2 share record 0,
                // and 3 and 4 share record 1.
                int remainder = ByteUtils.unsignedByteToInt(sRealVal[3]) % 2;

                if (remainder == 1) {

                    // Continuous Measurement message
                    if (ByteUtils.getTestMode())
                        Log.d(TAG, "First part message");

                    StringBuilder s = new StringBuilder();

                    s.append("Measurement data length : " + sRealVal.length);

                    s.append("Data : ");

                    for (int i = 0; i < sRealVal.length; i++) {

                        s.append(String.format("%X, ", sRealVal[i]));
                    }

                    // First-half index: sequence 1 maps to 0 and 3 to 1; values that would reach
                    // index 50 or more are dropped.
                    int index = ByteUtils.unsignedByteToInt(sRealVal[3]) / 2;
                    if (index >= time.length)
                        return;

                    // Bytes 4-7 hold the record's time in seconds, turned into a Date when the
                    // last packet arrives.
                    time[index] = ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 4, 8));

                    byte[] ww = new byte[4];
                    ww[2] = sRealVal[8];
                    ww[3] = sRealVal[9];
                    // Bytes 8-9 fill the last two of four bytes, with the first two left zero, and
                    // the result is divided by 20; a 16-bit value of 1500 gives 75.0.
                    wi[index] = ByteUtils.bytesToInt(ww) / 20.0;

                    // Big-endian 16-bit value from bytes 10-11: 0x01 0xF4 gives 500.
                    imp[index] = ByteUtils.unsignedByteToInt(sRealVal[10]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[11]);

                    // Bytes 12-13 divided by 10 go into the `weight` array, which is later passed
                    // to setBodyFat.
                    weight[index] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[12]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[13])) / 10.0);

                    // Byte 14 is held over because the second half needs it as the high byte of
                    // its first value.
                    high = sRealVal[14];

                    if (dataLogger != null)
                        dataLogger.sendHandshake(sRealVal);

                } else if (remainder == 0) {

                    if (ByteUtils.getTestMode())
                        Log.d(TAG, "Second part message");

                    // Second-half index: sequence 2 maps to 0 and 4 to 1; sequence 0 gives -1 and
                    // is dropped.
                    int in = (ByteUtils.unsignedByteToInt(sRealVal[3]) / 2) - 1;
                    if (in < 0 || in >= bodyFatRate.length)
                        return;

                    // Joins the carried `high` byte with byte 4 and divides by 10: high 0x01 and
                    // byte 0x2C give 300, so 30.0.
                    bodyFatRate[in] = (float) ((ByteUtils.unsignedByteToInt(high) * 256 + ByteUtils.unsignedByteToInt(sRealVal[4])) / 10.0);

                    waterRate[in] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[5]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[6])) / 10.0);

                    // Bone mass is scaled by 20, where the other two-byte values here are scaled
                    // by 10.
                    boneMass[in] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[7]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[8])) / 20.0);

                    impedance[in] = ByteUtils.unsignedByteToInt(sRealVal[9]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[10]);

                    bodyAge[in] = ByteUtils.unsignedByteToInt(sRealVal[11]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[12]);

                    fatRate[in] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[13]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[14])) / 10.0);

                    if (dataLogger != null)
                        dataLogger.sendHandshake(sRealVal);

                    //Last Packet
                    if (sRealVal[2] == sRealVal[3]) {
                        if (ByteUtils.getTestMode())
                            Log.d(TAG, "Last Packet->count->" + ByteUtils.unsignedByteToInt(sRealVal[2]));

                        ArrayList<MeasurementData> measureArray = new ArrayList<>();

                        // Byte 2 counts packets, so halving it gives the record count: 6 packets
                        // give 3 records, read from indices 0-2.
                        int count = ByteUtils.unsignedByteToInt(sRealVal[2]) / 2;

                        for (int i = 0; i < count; i++) {
                            MeasurementData measureData = new MeasurementData();

                            // A time before the year 2000 is treated as never set on the scale and
                            // replaced by the current date.
                            Date date = new Date(ByteUtils.secondsToMillis(time[i]));
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            if (c.get(Calendar.YEAR) < 2000)
                                date = new Date();

                            measureData.setDate(date);
                            measureData.setWeight(wi[i]);
                            measureData.setImpedance(imp[i]);
                            // The setters take the values in wire order, not by array name:
                            // second-half bytes 13-14 feed the BMI, first-half bytes 12-13 feed
                            // body fat, and the second-half pairs at bytes 4, 5-6, 7-8, 9-10 and
                            // 11-12 feed body water, muscle mass, bone mass, BMR and metabolic
                            // age.
                            measureData.setBmi(fatRate[i]);
                            measureData.setBodyFat(weight[i]);
                            measureData.setBodyWater(bodyFatRate[i]);
                            measureData.setMuscleMass(waterRate[i]);
                            measureData.setBoneMass(boneMass[i]);
                            measureData.setBmr(impedance[i]);
                            measureData.setMetabolicAge(bodyAge[i]);
                            measureArray.add(measureData);

                        }

                        if (listener != null) {
                            listener.onGetUserMeasurements(measureArray, count);
                        }

                    }
                }


            } else if (sRealVal[1] == 0x47) {

                //Continuous unknown measurement
                if (sRealVal.length < 13)
                    return;

                // Unknown measurements take one 0x47 packet each, with a 1-based index in byte 3;
                // 0 and values above 50 are dropped.
                int index = ByteUtils.unsignedByteToInt(sRealVal[3]) - 1;
                if (index < 0 || index >= time.length)
                    return;

                // Byte 4 is the user number kept with this unknown record and passed to
                // setUserNumber.
                second_byte_re[index] = ByteUtils.unsignedByteToInt(sRealVal[4]);

                time[index] = ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 5, 9));

                byte[] ww = new byte[4];
                ww[2] = sRealVal[9];
                ww[3] = sRealVal[10];
                wi[index] = ByteUtils.bytesToInt(ww) / 20.0;

                imp[index] = ByteUtils.unsignedByteToInt(sRealVal[11]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[12]);

                if (dataLogger != null)
                    dataLogger.sendHandshake(sRealVal);

                //Last Packet
                if (sRealVal[2] == sRealVal[3]) {
                    ArrayList<MeasurementData> measureArray = new ArrayList<>();
                    // Here the count is the full byte 2, not half of it, because each record is a
                    // single packet.
                    int count = ByteUtils.unsignedByteToInt(sRealVal[2]);
                    for (int i = 0; i < count; i++) {
                        MeasurementData measureData = new MeasurementData();
                        // Unlike the 0x42 path, a time before 2000 is kept as is, and the same
                        // millisecond value is also stored as the timestamp.
                        measureData.setDate(new Date(ByteUtils.secondsToMillis(time[i])));
                        measureData.setTimestamp(ByteUtils.secondsToMillis(time[i]));
                        measureData.setUserNumber(second_byte_re[i]);
                        measureData.setImpedance(imp[i]);
                        measureData.setWeight(wi[i]);
                        measureArray.add(measureData);
                    }
                    if (listener != null) {
                        listener.onGetUnknownMeasurements(measureArray, count);
                    }
                }

            } else if (sRealVal[1] == 0x59) {

                // Last measurement message
                if (sRealVal.length >= 13 && sRealVal[3] == 1) {


                    // Part 1 of the latest measurement: bytes 5-12 form the timestamp and byte 4
                    // the unit. Both go to index 0 of the shared arrays, which also hold the first
                    // user slot and the first stored record.
                    byte temp[] = new byte[8];

                    for (int i = 0; i < 8; i++) {
                        temp[i] = sRealVal[5 + i];
                    }

                    timeStamp[0] = ByteUtils.bytesToLong(temp);

                    unit = ByteUtils.unsignedByteToInt(sRealVal[4]);


                } else if (sRealVal.length >= 15 && sRealVal[3] == 2) {

                    // Part 2 is laid out like the first half of a 0x42 record, with the same byte
                    // positions and scales, but it writes index 0.
                    time[0] = ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 4, 8));

                    byte[] ww = new byte[4];
                    ww[2] = sRealVal[8];
                    ww[3] = sRealVal[9];
                    wi[0] = ByteUtils.bytesToInt(ww) / 20.0;

                    imp[0] = ByteUtils.unsignedByteToInt(sRealVal[10]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[11]);

                    weight[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[12]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[13])) / 10.0);

                    high = sRealVal[14];
                } else if (sRealVal.length >= 15 && sRealVal[3] == 3) {

                    // Part 3 is laid out like the second half of a 0x42 record. It needs part 2
                    // first for `high` and the index-0 values, and part 1 for the timestamp and
                    // unit passed below.
                    bodyFatRate[0] = (float) ((ByteUtils.unsignedByteToInt(high) * 256 + ByteUtils.unsignedByteToInt(sRealVal[4])) / 10.0);

                    waterRate[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[5]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[6])) / 10.0);

                    boneMass[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[7]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[8])) / 20.0);

                    impedance[0] = ByteUtils.unsignedByteToInt(sRealVal[9]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[10]);

                    bodyAge[0] = ByteUtils.unsignedByteToInt(sRealVal[11]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[12]);

                    fatRate[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[13]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[14])) / 10.0);

                    if (listener != null) {

                        long tempMilliSeconds = ByteUtils.secondsToMillis(time[0]);

                        MeasurementData measureData = new MeasurementData();

                        Date date = new Date(tempMilliSeconds);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // As in the stored-record path, a time before 2000 is replaced by the
                        // current date.
                        if (c.get(Calendar.YEAR) < 2000)
                            date = new Date();

                        measureData.setDate(date);
                        measureData.setWeight(wi[0]);
                        measureData.setImpedance(imp[0]);
                        measureData.setBmi(fatRate[0]);
                        measureData.setBodyFat(weight[0]);
                        measureData.setBodyWater(bodyFatRate[0]);
                        measureData.setMuscleMass(waterRate[0]);
                        measureData.setBoneMass(boneMass[0]);
                        measureData.setBmr(impedance[0]);
                        measureData.setMetabolicAge(bodyAge[0]);

                        listener.onFinishScaleMeasurement(measureData, timeStamp[0], unit);


                    }

                }
                // Every 0x59 packet is echoed to the logger, including ones whose part byte
                // matches no branch.
                if (dataLogger != null)
                    dataLogger.sendHandshake(sRealVal);


            } else if (sRealVal[1] == 0x4c) {

                //Last unknown measurement message

                if (sRealVal.length >= 15 && sRealVal[3] == 1) {

                    // Part 1 of the latest unknown measurement fills index 0 with the same layout
                    // as a first half; part 2 must follow before anything is reported.
                    time[0] = ByteUtils.bytesToInt(Arrays.copyOfRange(sRealVal, 4, 8));

                    byte[] ww = new byte[4];

                    ww[2] = sRealVal[8];

                    ww[3] = sRealVal[9];

                    wi[0] = ByteUtils.bytesToInt(ww) / 20.0;

                    imp[0] = ByteUtils.unsignedByteToInt(sRealVal[10]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[11]);

                    weight[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[12]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[13])) / 10.0);

                    high = sRealVal[14];

                    if (dataLogger != null)
                        dataLogger.sendHandshake(sRealVal);

                } else if (sRealVal.length >= 15 && sRealVal[3] == 2) {
                    // Part 2 completes the record and is the only one that notifies the listener,
                    // through onAssignUnknownMeasurement.
                    MeasurementData measureData = new MeasurementData();

                    bodyFatRate[0] = (float) ((ByteUtils.unsignedByteToInt(high) * 256 + ByteUtils.unsignedByteToInt(sRealVal[4])) / 10.0);

                    waterRate[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[5]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[6])) / 10.0);

                    boneMass[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[7]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[8])) / 20.0);

                    impedance[0] = ByteUtils.unsignedByteToInt(sRealVal[9]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[10]);

                    bodyAge[0] = ByteUtils.unsignedByteToInt(sRealVal[11]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[12]);

                    fatRate[0] = (float) ((ByteUtils.unsignedByteToInt(sRealVal[13]) * 256 + ByteUtils.unsignedByteToInt(sRealVal[14])) / 10.0);

                    if (dataLogger != null)
                        dataLogger.sendHandshake(sRealVal);

                    if (listener != null) {

                        long tempMilliSeconds = ByteUtils.secondsToMillis(time[0]);

                        Date date = new Date(tempMilliSeconds);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        if (c.get(Calendar.YEAR) < 2000)
                            date = new Date();

                        measureData.setDate(date);
                        measureData.setWeight(wi[0]);
                        measureData.setImpedance(imp[0]);
                        measureData.setBmi(fatRate[0]);
                        //Check for low impedence
                        if (imp[0] == 0) {
                            measureData.setBodyFat(0.0F);
                            measureData.setBodyWater(0.0F);
                            measureData.setMuscleMass(0.0F);
                            measureData.setBoneMass(0.0F);
                        } else {
                            measureData.setBodyFat(weight[0]);
                            measureData.setBodyWater(bodyFatRate[0]);
                            measureData.setMuscleMass(waterRate[0]);
                            measureData.setBoneMass(boneMass[0]);
                        }
                        measureData.setBmr(impedance[0]);
                        measureData.setMetabolicAge(bodyAge[0]);
                        listener.onAssignUnknownMeasurement(measureData);
                    }
                }
            } else if (sRealVal[1] == 0x58) {

                // Simple measurements message
                if (sRealVal.length < 5)
                    return;

                boolean sta = true;
                // A value of 1 in byte 2 marks the weight as unstable; any other value counts as
                // stable.
                if (sRealVal[2] == 0x01)
                    sta = false;

                byte temp[] = new byte[4];
                temp[2] = sRealVal[3];
                temp[3] = sRealVal[4];

                // Bytes 3-4 are read the same way as the stored weights and divided by 20.
                double w = ByteUtils.bytesToInt(temp) / 20.0;

                if (ByteUtils.getTestMode())
                    Log.d(TAG, "Weight->" + w);

                if (listener != null) {

                    listener.onGetLiveWeight(w, sta);
                }
                if (dataLogger != null)
                    dataLogger.sendHandshake(sRealVal);
            }
        }
    }

    /**
     * Initialize scale listener. To receive commands from scale, use this method and pass required class to be delegated for processing.
     *
     * @param scalecallback instance of {@link com.ixreno.device.listener.ScaleListener}
     */
    public void setScaleListener(ScaleListener scalecallback) {
        // The new listener is also given to commander so both report to the same receiver. It is
        // not checked for null, and the branches that call it directly then skip their callbacks.
        listener = scalecallback;
        if (commander != null)
            commander.setScaleListener(listener);
    }

    /**
     * Register class to receive handshake and command status callbacks from scale.
     *
     * @param scalecallback instance of {@link com.ixreno.device.listener.ScaleEventListener}
     */
    public void setScaleCallback(ScaleEventListener scalecallback) {
        scaleCallback = scalecallback;
    }

    /**
     * Non-null only during a user-list fetch: created by the last 0x34 packet and cleared after
     * the last 0x36 detail has been stored.
     */
    ArrayList<BleScaleUser> userList = null;

    /**
     * True while 0x36 replies should fill userList; false sends them to the single-request path.
     */
    boolean fetchingUserDetails = false;

    /**
     * userListIndex is the next userList entry to fill, and userCountExpected is the user total
     * from byte 2 of the 0x34 packets. Both go back to 0 when a fetch ends.
     */
    int userListIndex, userCountExpected = 0;

}
