/*
 * Turns notification packets from a Bluetooth LE body scale into listener callbacks. It branches
 * on the first byte and, for -9 packets, on the second byte and then on a command byte. Replies
 * that span several packets are collected across calls in fixed-size parallel arrays and passed on
 * once the packet whose index equals its total arrives. These are the user list, stored user
 * measurements, unknown measurements and a finished or assigned measurement, so packets must be
 * fed in arrival order. Most data packets are echoed to controller.sendHandshake, and user-detail
 * fetches are paced by tasks posted 100 ms later on scaleManager.handler that read the list state
 * back from this object.
 */
package com.ixreno.device;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Log;

import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.PairingStatus;
import com.ixreno.device.constant.CommandType;
import com.ixreno.device.constant.ValidationResult;
import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.listener.ScaleEventListener;
import com.ixreno.device.listener.ScaleListener;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ConnectionCallback {
    private static final String TAG = ConnectionCallback.class.getSimpleName();
    /**
     * Byte 14 of a first-part measurement packet, held until the matching second part arrives to
     * supply the high byte of body water; a second part handled without its first part combines
     * with whatever byte was stored last.
     */
    private byte pendingHighByte;
    /**
     * Up to eight user ids and initials, indexed by the 1-based entry number of a -9/52 list
     * packet minus one; slot 0 of userIds is also reused by the finished-measurement packets, and
     * neither array is ever cleared, so a shorter list leaves older entries in the higher slots.
     */
    private long[] userIds;
    private String[] userInitials;
    /**
     * Parallel columns of up to 50 records, where slot i in every array describes the same
     * measurement; the -9/66, -9/71, -9/89 and -9/76 branches all write into them, and the last
     * two use only slot 0, so interleaving these reply types overwrites each other's values.
     */
    private float[] bmiValues;
    private float[] bodyFatValues;
    private float[] bodyWaterValues;
    private float[] muscleMassValues;
    private float[] boneMassValues;
    private int[] bmrValues;
    private int[] metabolicAgeValues;
    private int[] timestamps;
    private int[] impedanceValues;
    private int[] userNumbers;
    private double[] weights;
    /**
     * Total number of users on the scale, taken from byte 5 of the command-51 acknowledgement and
     * passed with every user-list callback.
     */
    int totalUserCount;
    /**
     * User number from byte 4 of packet 1 of a -9/89 sequence, reported with the finished
     * measurement.
     */
    private int measurementUserNumber;
    private BleScaleController controller;
    /**
     * Package-private so UserListRetryTask can call it directly.
     */
    ScaleListener scaleListener;
    BleScaleManager scaleManager;
    private ScaleEventListener measurementListener;
    public ScaleEventDispatcher eventDispatcher;
    /**
     * Users being completed with details during a list fetch: built when the last -9/52 entry
     * arrives, filled one per command-54 reply, and set back to null once the list is reported.
     */
    ArrayList pendingUsers;
    /**
     * True between the last list entry and the final detail reply; it decides whether a command-54
     * reply fills the pending list or is reported as a single user.
     */
    private boolean fetchingUserList;
    /**
     * User count from byte 2 of the list packets, used as the number of BleScaleUser objects
     * created and passed to onGetUserList.
     */
    int expectedUserCount;
    /**
     * Position in pendingUsers of the user whose details are awaited; the retry tasks index with
     * it, so it must stay below pendingUsers.size() while one is queued.
     */
    int userIndex;

    /**
     * Allocates the fixed buffers (8 user slots, 50 measurement slots), then builds the controller
     * and the dispatcher, which is given this instance, the controller and the listener.
     */
    public ConnectionCallback(Context context, BleScaleManager manager, ScaleListener scaleListener) throws BleNotSupportedException {
        userIds = new long[8];
        userInitials = new String[8];
        bmiValues = new float[50];
        bodyFatValues = new float[50];
        bodyWaterValues = new float[50];
        muscleMassValues = new float[50];
        boneMassValues = new float[50];
        bmrValues = new int[50];
        metabolicAgeValues = new int[50];
        timestamps = new int[50];
        impedanceValues = new int[50];
        userNumbers = new int[50];
        weights = new double[50];
        totalUserCount = 0;
        measurementUserNumber = 0;
        controller = null;
        this.scaleListener = null;
        scaleManager = null;
        measurementListener = null;
        eventDispatcher = null;
        pendingUsers = null;
        fetchingUserList = false;
        expectedUserCount = 0;
        userIndex = 0;
        scaleManager = manager;
        this.scaleListener = scaleListener;
        // The controller has to exist before the dispatcher, which receives it.
        this.controller = new BleScaleController(context);
        eventDispatcher = new ScaleEventDispatcher(context, this, this.controller, this.scaleListener);
    }

    /**
     * Passes the given user id to controller.sendTime; both retry tasks call it with the id of the
     * pending user at userIndex.
     */
    void logTimestamp(long userId) {
        controller.sendTime(userId);
    }

    /**
     * Also forwards the listener to the dispatcher so both report to the same one; the null check
     * covers the public eventDispatcher field having been cleared.
     */
    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
        if (eventDispatcher != null) {
            eventDispatcher.setScaleListener(this.scaleListener);
        }
    }

    /**
     * Optional listener: every call on it is guarded by a null check, and it receives the
     * connected event, the clock check, status replies and the command-78 result.
     */
    public void setMeasurementListener(ScaleEventListener scaleEventListener) {
        measurementListener = scaleEventListener;
    }

    /**
     * Dispatches one notification packet by its first byte. packet[0] must exist, and branches
     * without a length check need every index they read to be present. The connection state
     * matters only for a -10 packet, where 4 starts pairing. Packets with unrecognised first or
     * second bytes are ignored.
     */
    @TargetApi(18)
    public void onNotificationReceived(BluetoothGatt bluetoothGatt, byte[] packet, byte connectionState) {
        // Packets starting with -16 are dropped before any other check.
        if (packet[0] == -16) {
            return;
        }
        // A -10 packet reports the device ready; byte 2 decides whether it is recorded as the
        // connected scale.
        if (packet[0] == -10) {
            if (ByteUtils.getTestMode()) {
                Log.d(TAG, "Device Ready!");
            }
            // Only byte-2 values of 15 and above, or exactly 6, record the device and raise
            // onScaleConnected, so 14 does neither; the byte is signed, so raw values of 128 and
            // up read as negative and fail as well.
            if (packet[2] >= 15 || packet[2] == 6) {
                if (scaleManager != null) {
                    scaleManager.setConnectedScale(bluetoothGatt.getDevice());
                }
                if (measurementListener != null) {
                    measurementListener.onScaleConnected();
                }
            }
            // State 4 starts pairing whatever byte 2 holds: the request {-8, 1} is handed to
            // PairingStartTask and posted 100 ms later on the manager's handler, so scaleManager
            // must be set here.
            if (connectionState == 4) {
                if (ByteUtils.getTestMode()) {
                    Log.d(TAG, "Start pairing");
                }
                packet = new byte[]{(byte) -8, (byte) 1};
                scaleManager.handler.postDelayed(new PairingStartTask(this, packet), 100L);
            }
        } else if (packet[0] == -8) {
            // A -8 packet is the pairing result and needs at least four bytes: only bytes 1 to 3
            // equal to -2, -69, -17 count as accepted, and any other values count as rejected.
            if (packet[1] == -2 && packet[2] == -69 && packet[3] == (byte) -17) {
                if (ByteUtils.getTestMode()) {
                    Log.d(TAG, "Pairing Completed Successfully.");
                }
                if (scaleListener != null) {
                    scaleListener.onPairingCompletedForScale(bluetoothGatt.getDevice().getName(), bluetoothGatt.getDevice().getAddress(), PairingStatus.BLEScalePairingStatusPINAccepted);
                }
                // After an accepted PIN, a sync request from AdvertisementByteParser is written to
                // the given service and characteristic, whether or not a listener is set.
                packet = AdvertisementByteParser.buildSyncRequest();
                scaleManager.writeCharacteristic(packet, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
            } else {
                if (ByteUtils.getTestMode()) {
                    Log.d(TAG, "Pairing Completed Unsuccessfully.");
                }
                if (scaleListener != null) {
                    scaleListener.onPairingCompletedForScale(bluetoothGatt.getDevice().getName(), bluetoothGatt.getDevice().getAddress(), PairingStatus.BLEScalePairingStatusPINRejected);
                }
            }
        } else if (packet[0] == -32) {
            // A -32 packet carries the sleep setting in byte 1: zero reports false, any other
            // value true.
            boolean sleepStatus = true;
            if (packet[1] == (byte) 0) {
                sleepStatus = false;
            }
            if (scaleListener != null) {
                scaleListener.onGetScaleSleepWithStatus(sleepStatus);
            }
        } else if (packet[0] == -31) {
            // A -31 packet carries the module version in byte 1, read unsigned.
            if (scaleListener != null) {
                scaleListener.onGetModuleVersion(ByteUtils.unsignedByteToInt(packet[1]));
            }
        } else if (packet[0] == -30) {
            // A -30 packet holds the scale clock in seconds in bytes 1 to 4, converted to
            // milliseconds for both the comparison and the callback.
            long secondsToMillis = ByteUtils.secondsToMillis(ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 1, 5)));
            // The clock counts as set if it differs from the phone's by under five whole seconds
            // after integer division: 4999 ms gives 4 and passes, while 5000 ms gives 5 and fails.
            // onGetRemoteTimeStamp is called either way.
            if (Math.abs(new Date().getTime() - secondsToMillis) / 1000L < 5L) {
                if (measurementListener != null) {
                    measurementListener.onDateTimeUpdate(OperationError.BLESDKOperationCompleted);
                }
            } else if (measurementListener != null) {
                measurementListener.onDateTimeUpdate(OperationError.BLESDKOperationFailedWithUnknownError);
            }
            if (scaleListener != null) {
                scaleListener.onGetRemoteTimeStamp(secondsToMillis);
            }
        } else if (packet[0] == -9) {
            // For -9 packets, a byte 1 of -16 is a command acknowledgement with the command id in
            // byte 2; other byte-1 values are data replies.
            if (packet[1] == (byte) -16) {
                // Command ids outside this list are status replies, of which only 69 and 79 are
                // read; listed ids go to the branches below or to handleCommandResult.
                if (!(packet[2] == 48 || packet[2] == 49 || packet[2] == 50 || packet[2] == 51 || packet[2] == 64 || packet[2] == 65 || packet[2] == 67 || packet[2] == 68 || packet[2] == 70 || packet[2] == 72 || packet[2] == 73 || packet[2] == 74 || packet[2] == 75 || packet[2] == 77 || packet[2] == 78 || packet[2] == 86 || packet[2] == 53 || packet[2] == 54)) {
                    if (packet[2] == 69 && packet.length >= 12) {
                        // values are decoded but not forwarded
                        ByteUtils.unsignedByteToInt(packet[3]);
                        ByteUtils.secondsToMillis(ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 8)));
                        byte[] weightBytes = new byte[4];
                        weightBytes[2] = packet[8];
                        weightBytes[3] = packet[9];
                        double weight = ByteUtils.bytesToInt(weightBytes) / 20.0;
                        float tenthsValue = ((float) (ByteUtils.unsignedByteToInt(packet[10]) * 256.0) + ByteUtils.unsignedByteToInt(packet[11])) / 10.0F;
                    } else if (packet[2] == 69 && packet.length < 5) {
                        ByteUtils.unsignedByteToInt(packet[3]);
                    } else if (packet[2] == 79 && packet.length >= 12) {
                        float offset5Tenths = ByteUtils.unsignedByteToInt(packet[5]) / 10.0F;
                        float offset6Tenths = ByteUtils.unsignedByteToInt(packet[6]) / 10.0F;
                        float offset4Value = ByteUtils.unsignedByteToInt(packet[4]);
                        int offset11Value = ByteUtils.unsignedByteToInt(packet[11]);
                        int offset7Value = ByteUtils.unsignedByteToInt(packet[7]);
                        // Bytes 8 to 10 become flags that are true only when the byte is zero.
                        boolean flag8Cleared = packet[8] == 0;
                        boolean flag9Cleared = packet[9] == 0;
                        boolean flag10Cleared = false;
                        if (packet[10] == (byte) 0) {
                            flag10Cleared = true;
                        }
                        if (measurementListener != null) {
                            measurementListener.onStatusReceived(offset4Value, offset5Tenths, offset6Tenths, offset7Value, flag8Cleared, flag9Cleared, flag10Cleared, offset11Value);
                        }
                    }
                } else if (packet[2] == 51) {
                    // Command 51 stores byte 5 as the total user count; a byte 4 of zero means no
                    // entries follow, so an empty list is reported at once.
                    this.totalUserCount = ByteUtils.unsignedByteToInt(packet[5]);
                    if (packet[4] == 0 && scaleListener != null) {
                        scaleListener.onGetUserList(new ArrayList<>(), 0, this.totalUserCount);
                    }
                } else if (packet[2] == 54) {
                    // Command 54 carries one user's details: byte 3 user number, bytes 4 to 6
                    // initials, bytes 7 to 9 birth year offset, month and day, byte 10 height,
                    // byte 11 gender and activity level.
                    int[] birthDate = new int[3];
                    char[] initialsChars = new char[3];
                    int userNumber = ByteUtils.unsignedByteToInt(packet[3]);
                    for (int index = 0; index < 3; index++) {
                        birthDate[index] = ByteUtils.unsignedByteToInt(packet[index + 7]);
                    }
                    // The year byte is an offset from 1900, so 90 gives 1990; month and day are
                    // passed to Calendar.set as read.
                    birthDate[0] = birthDate[0] + 1900;
                    // the high bit of byte 11 carries the gender
                    int gender;
                    if (ByteUtils.unsignedByteToInt(packet[11]) >= ByteUtils.unsignedByteToInt((byte) -128)) {
                        gender = 'M';
                    } else {
                        gender = 'F';
                    }
                    int height = ByteUtils.unsignedByteToInt(packet[10]);
                    // Activity level is byte 11 without its top bit: 0x83 (131) gives 3 with
                    // gender M, and 0x03 gives 3 with gender F.
                    int activityLevel = (ByteUtils.unsignedByteToInt(packet[11]) >= ByteUtils.unsignedByteToInt((byte) -128) ? ByteUtils.unsignedByteToInt(packet[11]) - ByteUtils.unsignedByteToInt((byte) -128) : ByteUtils.unsignedByteToInt(packet[11]));
                    for (int index = 0; index < 3; index++) {
                        // Each initial is one raw packet byte cast to a char.
                        initialsChars[index] = (char) packet[index + 4];
                    }
                    String initials = new String(initialsChars);
                    // Without a listener nothing is reported and the list-fetch state is not
                    // advanced either.
                    if (scaleListener != null) {
                        Calendar instance = Calendar.getInstance();
                        instance.set(birthDate[0], birthDate[1], birthDate[2]);
                        // Outside a list fetch the reply answers a single request, so the id comes
                        // from ScaleSession.requestedUserId rather than from the packet.
                        if (!this.fetchingUserList) {
                            BleScaleUser bleScaleUser = new BleScaleUser();
                            bleScaleUser.setId(ScaleSession.requestedUserId);
                            bleScaleUser.setInitials(initials);
                            bleScaleUser.setBirthday(instance.getTime());
                            bleScaleUser.setHeight(height);
                            bleScaleUser.setGender((char) gender);
                            bleScaleUser.setActivityLevel(activityLevel);
                            scaleListener.onGetUserDetails(bleScaleUser, userNumber);
                        } else if (instance.getTime() != null && !instance.getTime().equals("")) {
                            ((BleScaleUser) this.pendingUsers.get(this.userIndex)).setInitials(initials);
                            ((BleScaleUser) this.pendingUsers.get(this.userIndex)).setBirthday(instance.getTime());
                            ((BleScaleUser) this.pendingUsers.get(this.userIndex)).setHeight(height);
                            ((BleScaleUser) this.pendingUsers.get(this.userIndex)).setGender((char) gender);
                            ((BleScaleUser) this.pendingUsers.get(this.userIndex)).setActivityLevel(activityLevel);
                            // The index moves on before the size check, so a queued task reads the
                            // following user; with three users, the third reply makes userIndex 3
                            // and the list is reported.
                            this.userIndex++;
                            if (this.pendingUsers.size() > this.userIndex) {
                                // The next user is handled by UserListRetryTask after 100 ms, and
                                // that task also reports the list as filled so far.
                                scaleManager.handler.postDelayed(new UserListRetryTask(this), 100L);
                            } else {
                                // With every user filled, the full list is reported and each fetch
                                // field is reset, so the next command-54 reply counts as a single
                                // request.
                                scaleListener.onGetUserList(this.pendingUsers, this.expectedUserCount, this.totalUserCount);
                                this.pendingUsers = null;
                                this.userIndex = 0;
                                this.fetchingUserList = false;
                                this.expectedUserCount = 0;
                            }
                        } else if (this.pendingUsers.size() > this.userIndex) {
                            scaleManager.handler.postDelayed(new UserDetailRetryTask(this), 100L);
                        }
                    }
                } else if (packet[2] == 65) {
                    // Command 65 with a byte 3 of zero reports an empty user-measurement list at
                    // once; other values wait for -9/66 data packets.
                    if (packet[3] == 0 && scaleListener != null) {
                        scaleListener.onGetUserMeasurements(new ArrayList<>(), 0);
                    }
                } else if (packet[2] == 70) {
                    // Here the empty case is a byte 3 of one, not zero; other values wait for
                    // -9/71 packets.
                    if (packet[3] == 1 && scaleListener != null) {
                        scaleListener.onGetUnknownMeasurements(new ArrayList<>(), 0);
                    }
                } else if (packet[2] == 48) {
                    // Command 48 needs four bytes; a byte 3 of zero means the user exists, and any
                    // other value means it does not.
                    if (packet.length >= 4 && scaleListener != null) {
                        boolean userExists = true;
                        if (ByteUtils.unsignedByteToInt(packet[3]) != 0) {
                            userExists = false;
                        }
                        scaleListener.onCheckUserExistsOnScale(userExists);
                    }
                } else if (scaleListener != null) {
                    handleCommandResult(ByteUtils.unsignedByteToInt(packet[2]), ByteUtils.unsignedByteToInt(packet[3]));
                }
            } else if (packet[1] == 52) {
                // A -9/52 packet is one user-list entry: byte 2 is the total and byte 3 the
                // 1-based entry number, which must be 1 to 8 to fit userIds; short or out-of-range
                // packets are dropped without a handshake.
                if (packet.length < 15 || ByteUtils.unsignedByteToInt(packet[3]) < 1 || ByteUtils.unsignedByteToInt(packet[3]) > this.userIds.length) {
                    return;
                }
                this.expectedUserCount = ByteUtils.unsignedByteToInt(packet[2]);
                // Bytes 4 to 11 form the 8-byte user id and bytes 12 to 14 the initials, both
                // stored in slot entry-1.
                byte[] idBytes = new byte[8];
                for (int index = 0; index < 8; index++) {
                    idBytes[index] = packet[index + 4];
                }
                this.userIds[ByteUtils.unsignedByteToInt(packet[3]) - 1] = ByteUtils.bytesToLong(idBytes);
                char[] initialsChars = new char[3];
                for (int index = 0; index < 3; index++) {
                    initialsChars[index] = (char) packet[index + 12];
                }
                this.userInitials[ByteUtils.unsignedByteToInt(packet[3]) - 1] = new String(initialsChars);
                // Each stored entry is echoed to the controller.
                if (controller != null) {
                    this.controller.sendHandshake(packet);
                }
                // The entry whose number equals the total is the last. Since that number was
                // checked to be at most 8, the loop below stays inside userIds, and without a
                // listener no fetch starts.
                if (packet[2] == packet[3] && scaleListener != null) {
                    this.pendingUsers = new ArrayList<>();
                    // The pending list takes slots 0 to total-1, so any entry not received in this
                    // round keeps its value from an earlier list.
                    for (int index = 0; index < this.expectedUserCount; index++) {
                        BleScaleUser bleScaleUser = new BleScaleUser();
                        bleScaleUser.setId(this.userIds[index]);
                        bleScaleUser.setInitials(this.userInitials[index]);
                        this.pendingUsers.add(bleScaleUser);
                    }
                    // Fetch state is set before the delayed task runs, so command-54 replies fill
                    // the list instead of being reported singly.
                    this.fetchingUserList = true;
                    this.userIndex = 0;
                    // The total is at least 1 here, because entry number 0 is rejected above, so
                    // DetailRequestTask is always posted.
                    if (this.pendingUsers.size() > this.userIndex) {
                        scaleManager.handler.postDelayed(new DetailRequestTask(this), 100L);
                    }
                }
            } else if (packet[1] == 66) {
                // measurements arrive in two packets: odd index first part, even index second part
                if (packet.length < 15) {
                    return;
                }
                // Sequence byte 3 also fixes the slot: sequences 1 and 2 fill slot 0 and 3 and 4
                // fill slot 1, so first parts use n/2 and second parts n/2-1.
                int part = ByteUtils.unsignedByteToInt(packet[3]) % 2;
                if (part == 1) {
                    if (ByteUtils.getTestMode()) {
                        Log.d(TAG, "First part message");
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Measurement data length : " + packet.length);
                    stringBuilder.append("Data : ");
                    for (int index = 0; index < packet.length; index++) {
                        stringBuilder.append(String.format("%X, ", Byte.valueOf(packet[index])));
                    }
                    int slot = ByteUtils.unsignedByteToInt(packet[3]) / 2;
                    // Sequences of 100 and above would land past the 50 slots and are dropped.
                    if (slot >= this.timestamps.length) {
                        return;
                    }
                    // First-part layout: bytes 4 to 7 timestamp in seconds, 8 and 9 weight, 10 and
                    // 11 impedance, 12 and 13 body fat in tenths, 14 high byte of body water.
                    this.timestamps[slot] = ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 8));
                    byte[] weightBytes = new byte[4];
                    weightBytes[2] = packet[8];
                    weightBytes[3] = packet[9];
                    // The weight bytes fill the last two of four zeroed bytes before
                    // ByteUtils.bytesToInt, and the value is in twentieths, so a raw 1500 gives
                    // 75.0.
                    int rawWeight = ByteUtils.bytesToInt(weightBytes);
                    this.weights[slot] = rawWeight / 20.0;
                    // Two-byte values are combined high byte first with each byte unsigned: 0x01
                    // 0xF4 gives 500, and body fat 0x00 0xFA gives 250, i.e. 25.0.
                    this.impedanceValues[slot] = (ByteUtils.unsignedByteToInt(packet[10]) * 256) + ByteUtils.unsignedByteToInt(packet[11]);
                    this.bodyFatValues[slot] = (float) (((ByteUtils.unsignedByteToInt(packet[12]) * 256) + ByteUtils.unsignedByteToInt(packet[13])) / 10.0);
                    // high byte of the next packet's first value
                    this.pendingHighByte = packet[14];
                    if (controller != null) {
                        this.controller.sendHandshake(packet);
                    }
                } else if (part == 0) {
                    if (ByteUtils.getTestMode()) {
                        Log.d(TAG, "Second part message");
                    }
                    // Sequence 0 would give slot -1 and is dropped, as are slots of 50 and above.
                    int slot = (ByteUtils.unsignedByteToInt(packet[3]) / 2) - 1;
                    if (slot < 0 || slot >= this.bodyWaterValues.length) {
                        return;
                    }
                    // Body water joins the byte kept from the first part with byte 4, so the first
                    // part of this slot must have been the packet just before.
                    this.bodyWaterValues[slot] = (float) (((ByteUtils.unsignedByteToInt(this.pendingHighByte) * 256) + ByteUtils.unsignedByteToInt(packet[4])) / 10.0);
                    this.muscleMassValues[slot] = (float) (((ByteUtils.unsignedByteToInt(packet[5]) * 256) + ByteUtils.unsignedByteToInt(packet[6])) / 10.0);
                    // Scales differ by field: body water, muscle mass, body fat and BMI are
                    // tenths, bone mass is twentieths, and BMR and metabolic age are plain
                    // integers.
                    this.boneMassValues[slot] = (float) (((ByteUtils.unsignedByteToInt(packet[7]) * 256) + ByteUtils.unsignedByteToInt(packet[8])) / 20.0);
                    this.bmrValues[slot] = (ByteUtils.unsignedByteToInt(packet[9]) * 256) + ByteUtils.unsignedByteToInt(packet[10]);
                    this.metabolicAgeValues[slot] = (ByteUtils.unsignedByteToInt(packet[11]) * 256) + ByteUtils.unsignedByteToInt(packet[12]);
                    this.bmiValues[slot] = (float) (((ByteUtils.unsignedByteToInt(packet[13]) * 256) + ByteUtils.unsignedByteToInt(packet[14])) / 10.0);
                    if (controller != null) {
                        this.controller.sendHandshake(packet);
                    }
                    // The packet whose sequence equals the total is the last; the total counts
                    // packets, so 6 packets give 3 records built from slots 0 to 2.
                    if (packet[2] == packet[3]) {
                        if (ByteUtils.getTestMode()) {
                            Log.d(TAG, "Last Packet->count->" + ByteUtils.unsignedByteToInt(packet[2]));
                        }
                        ArrayList measurements = new ArrayList<>();
                        int count = ByteUtils.unsignedByteToInt(packet[2]) / 2;
                        for (int index = 0; index < count; index++) {
                            MeasurementData measurementData = new MeasurementData();
                            // Timestamps are kept as seconds and converted to milliseconds for the
                            // Date; get(1) below reads the YEAR field.
                            Date date = new Date(ByteUtils.secondsToMillis(this.timestamps[index]));
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(date);
                            // fall back to the current time for dates before 2000
                            if (instance.get(1) < 2000) {
                                date = new Date();
                            }
                            measurementData.setDate(date);
                            measurementData.setWeight(this.weights[index]);
                            measurementData.setImpedance(this.impedanceValues[index]);
                            measurementData.setBmi(this.bmiValues[index]);
                            measurementData.setBodyFat(this.bodyFatValues[index]);
                            measurementData.setBodyWater(this.bodyWaterValues[index]);
                            measurementData.setMuscleMass(this.muscleMassValues[index]);
                            measurementData.setBoneMass(this.boneMassValues[index]);
                            measurementData.setBmr(this.bmrValues[index]);
                            measurementData.setMetabolicAge(this.metabolicAgeValues[index]);
                            measurements.add(measurementData);
                        }
                        if (scaleListener != null) {
                            scaleListener.onGetUserMeasurements(measurements, count);
                        }
                    }
                }
            } else if (packet[1] == 71) {
                // A -9/71 packet is one unknown measurement of at least 13 bytes, with a 1-based
                // slot in byte 3; slot 0 or slots past 50 are dropped.
                if (packet.length < 13) {
                    return;
                }
                int slot = ByteUtils.unsignedByteToInt(packet[3]) - 1;
                if (slot < 0 || slot >= this.userNumbers.length) {
                    return;
                }
                // Layout: byte 4 user number, bytes 5 to 8 timestamp, 9 and 10 weight in
                // twentieths, 11 and 12 impedance. These overwrite the same slots that the
                // user-measurement replies use.
                this.userNumbers[slot] = ByteUtils.unsignedByteToInt(packet[4]);
                this.timestamps[slot] = ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 5, 9));
                byte[] weightBytes = new byte[4];
                weightBytes[2] = packet[9];
                weightBytes[3] = packet[10];
                int rawWeight = ByteUtils.bytesToInt(weightBytes);
                this.weights[slot] = rawWeight / 20.0;
                this.impedanceValues[slot] = (ByteUtils.unsignedByteToInt(packet[11]) * 256) + ByteUtils.unsignedByteToInt(packet[12]);
                if (controller != null) {
                    this.controller.sendHandshake(packet);
                }
                // The last packet again has sequence equal to total, but here the total counts
                // records, and dates before 2000 are kept as they are rather than replaced.
                if (packet[2] == packet[3]) {
                    ArrayList measurements = new ArrayList<>();
                    int count = ByteUtils.unsignedByteToInt(packet[2]);
                    for (int index = 0; index < count; index++) {
                        MeasurementData measurementData = new MeasurementData();
                        measurementData.setDate(new Date(ByteUtils.secondsToMillis(this.timestamps[index])));
                        measurementData.setTimestamp(ByteUtils.secondsToMillis(this.timestamps[index]));
                        measurementData.setUserNumber(this.userNumbers[index]);
                        measurementData.setImpedance(this.impedanceValues[index]);
                        measurementData.setWeight(this.weights[index]);
                        measurements.add(measurementData);
                    }
                    if (scaleListener != null) {
                        scaleListener.onGetUnknownMeasurements(measurements, count);
                    }
                }
            } else if (packet[1] == 89) {
                // A -9/89 sequence delivers a finished measurement in slot 0 over three packets
                // numbered in byte 3: 1 holds user number and id, 2 the first-part layout and 3
                // the second part, after which the result is reported. Packet 3 must follow 2
                // because it uses the stored body-water high byte.
                if (packet[3] == (byte) 1) {
                    byte[] idBytes = new byte[8];
                    for (int index = 0; index < 8; index++) {
                        idBytes[index] = packet[index + 5];
                    }
                    // Bytes 5 to 12 form the 8-byte user id, which overwrites slot 0 of the
                    // user-list ids.
                    this.userIds[0] = ByteUtils.bytesToLong(idBytes);
                    this.measurementUserNumber = ByteUtils.unsignedByteToInt(packet[4]);
                } else if (packet[3] == (byte) 2) {
                    this.timestamps[0] = ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 8));
                    byte[] weightBytes = new byte[4];
                    weightBytes[2] = packet[8];
                    weightBytes[3] = packet[9];
                    int rawWeight = ByteUtils.bytesToInt(weightBytes);
                    this.weights[0] = rawWeight / 20.0;
                    this.impedanceValues[0] = (ByteUtils.unsignedByteToInt(packet[10]) * 256) + ByteUtils.unsignedByteToInt(packet[11]);
                    this.bodyFatValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[12]) * 256) + ByteUtils.unsignedByteToInt(packet[13])) / 10.0);
                    this.pendingHighByte = packet[14];
                } else if (packet[3] == (byte) 3) {
                    this.bodyWaterValues[0] = (float) (((ByteUtils.unsignedByteToInt(this.pendingHighByte) * 256) + ByteUtils.unsignedByteToInt(packet[4])) / 10.0);
                    this.muscleMassValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[5]) * 256) + ByteUtils.unsignedByteToInt(packet[6])) / 10.0);
                    this.boneMassValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[7]) * 256) + ByteUtils.unsignedByteToInt(packet[8])) / 20.0);
                    this.bmrValues[0] = (ByteUtils.unsignedByteToInt(packet[9]) * 256) + ByteUtils.unsignedByteToInt(packet[10]);
                    this.metabolicAgeValues[0] = (ByteUtils.unsignedByteToInt(packet[11]) * 256) + ByteUtils.unsignedByteToInt(packet[12]);
                    this.bmiValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[13]) * 256) + ByteUtils.unsignedByteToInt(packet[14])) / 10.0);
                    if (scaleListener != null) {
                        long timestamp = ByteUtils.secondsToMillis(this.timestamps[0]);
                        MeasurementData measurementData = new MeasurementData();
                        Date date = new Date(timestamp);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(date);
                        measurementData.setDate(instance.get(1) < 2000 ? new Date() : date);
                        measurementData.setWeight(this.weights[0]);
                        measurementData.setImpedance(this.impedanceValues[0]);
                        measurementData.setBmi(this.bmiValues[0]);
                        measurementData.setBodyFat(this.bodyFatValues[0]);
                        measurementData.setBodyWater(this.bodyWaterValues[0]);
                        measurementData.setMuscleMass(this.muscleMassValues[0]);
                        measurementData.setBoneMass(this.boneMassValues[0]);
                        measurementData.setBmr(this.bmrValues[0]);
                        measurementData.setMetabolicAge(this.metabolicAgeValues[0]);
                        // The id and user number reported are those from the most recent packet 1.
                        scaleListener.onFinishScaleMeasurement(measurementData, this.userIds[0], this.measurementUserNumber);
                    }
                }
                // Every -9/89 packet is echoed whatever its number, whereas the -9/76 branch
                // echoes only packets 1 and 2.
                if (controller != null) {
                    this.controller.sendHandshake(packet);
                }
            } else if (packet[1] == 76) {
                // A -9/76 sequence assigns an unknown measurement using the same two-part layout
                // in slot 0: packet 1 is the first part and packet 2 the second, followed by
                // onAssignUnknownMeasurement.
                if (packet[3] == (byte) 1) {
                    this.timestamps[0] = ByteUtils.bytesToInt(Arrays.copyOfRange(packet, 4, 8));
                    byte[] weightBytes = new byte[4];
                    weightBytes[2] = packet[8];
                    weightBytes[3] = packet[9];
                    int rawWeight = ByteUtils.bytesToInt(weightBytes);
                    this.weights[0] = rawWeight / 20.0;
                    this.impedanceValues[0] = (ByteUtils.unsignedByteToInt(packet[10]) * 256) + ByteUtils.unsignedByteToInt(packet[11]);
                    this.bodyFatValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[12]) * 256) + ByteUtils.unsignedByteToInt(packet[13])) / 10.0);
                    this.pendingHighByte = packet[14];
                    if (controller != null) {
                        this.controller.sendHandshake(packet);
                    }
                } else if (packet[3] == (byte) 2) {
                    MeasurementData measurementData = new MeasurementData();
                    // As with the other second parts, body water depends on packet 1 having been
                    // handled just before.
                    this.bodyWaterValues[0] = (float) (((ByteUtils.unsignedByteToInt(this.pendingHighByte) * 256) + ByteUtils.unsignedByteToInt(packet[4])) / 10.0);
                    this.muscleMassValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[5]) * 256) + ByteUtils.unsignedByteToInt(packet[6])) / 10.0);
                    this.boneMassValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[7]) * 256) + ByteUtils.unsignedByteToInt(packet[8])) / 20.0);
                    this.bmrValues[0] = (ByteUtils.unsignedByteToInt(packet[9]) * 256) + ByteUtils.unsignedByteToInt(packet[10]);
                    this.metabolicAgeValues[0] = (ByteUtils.unsignedByteToInt(packet[11]) * 256) + ByteUtils.unsignedByteToInt(packet[12]);
                    this.bmiValues[0] = (float) (((ByteUtils.unsignedByteToInt(packet[13]) * 256) + ByteUtils.unsignedByteToInt(packet[14])) / 10.0);
                    if (controller != null) {
                        this.controller.sendHandshake(packet);
                    }
                    if (scaleListener != null) {
                        long timestamp = ByteUtils.secondsToMillis(this.timestamps[0]);
                        Date date = new Date(timestamp);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(date);
                        measurementData.setDate(instance.get(1) < 2000 ? new Date() : date);
                        measurementData.setWeight(this.weights[0]);
                        measurementData.setImpedance(this.impedanceValues[0]);
                        measurementData.setBmi(this.bmiValues[0]);
                        // without an impedance reading the body composition values are cleared
                        if (this.impedanceValues[0] == 0) {
                            measurementData.setBodyFat(0.0f);
                            measurementData.setBodyWater(0.0f);
                            measurementData.setMuscleMass(0.0f);
                            measurementData.setBoneMass(0.0f);
                        } else {
                            measurementData.setBodyFat(this.bodyFatValues[0]);
                            measurementData.setBodyWater(this.bodyWaterValues[0]);
                            measurementData.setMuscleMass(this.muscleMassValues[0]);
                            measurementData.setBoneMass(this.boneMassValues[0]);
                        }
                        measurementData.setBmr(this.bmrValues[0]);
                        measurementData.setMetabolicAge(this.metabolicAgeValues[0]);
                        scaleListener.onAssignUnknownMeasurement(measurementData);
                    }
                }
            } else if (packet[1] == 88) {
                // A -9/88 packet is a live weight reading: a byte 2 of 1 gives false and any other
                // value true, while bytes 3 and 4 hold the weight in twentieths.
                boolean liveStatus = true;
                if (packet[2] == (byte) 1) {
                    liveStatus = false;
                }
                byte[] weightBytes = new byte[4];
                weightBytes[2] = packet[3];
                weightBytes[3] = packet[4];
                double weight = ByteUtils.bytesToInt(weightBytes) / 20.0;
                if (ByteUtils.getTestMode()) {
                    Log.d(TAG, "Weight->" + weight);
                }
                if (scaleListener != null) {
                    scaleListener.onGetLiveWeight(weight, liveStatus);
                }
                // Each live reading is echoed to the controller even when no listener is set.
                if (controller != null) {
                    this.controller.sendHandshake(packet);
                }
            }
        }
    }

    /**
     * Maps a command id and result code from an acknowledgement to the listener callback for that
     * command. Only ids from the list checked in onNotificationReceived arrive here, and an id
     * matching no branch is ignored. scaleListener is non-null on entry because the caller checks
     * it.
     */
    private void handleCommandResult(int command, int result) {
        // Only creation and update tell failure causes apart; delete, UUID update and weight set
        // only split zero from non-zero.
        if (command == CommandType.BLESDKUserCreateRequest.getValue()) {
            switch (result) {
                case 0:
                    scaleListener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserCreatedSuccessfully);
                    break;
                case 1:
                    scaleListener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserMemoryFull);
                    break;
                case 2:
                    scaleListener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserUUIDAlreadyExists);
                    break;
                case 3:
                    scaleListener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUserInitialsAlreadyExists);
                    break;
                default:
                    scaleListener.onCreateUserOnScaleWithStatus(ValidationResult.BLEScaleUnknownError);
                    break;
            }
        } else if (command == CommandType.BLESDKUserDeleteRequest.getValue()) {
            switch (result) {
                case 0:
                    scaleListener.onDeleteUserOnScaleWithStatus(OperationError.BLESDKOperationCompleted);
                    return;
                default:
                    scaleListener.onDeleteUserOnScaleWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    return;
            }
        } else if (command == CommandType.BLESDKUserUpdateRequest.getValue()) {
            switch (result) {
                case 0:
                    scaleListener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUserUpdatedSuccessfully);
                    break;
                case 2:
                    scaleListener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUserInitialsAlreadyExists);
                    break;
                default:
                    scaleListener.onUpdateUserOnScaleWithStatus(ValidationResult.BLEScaleUnknownError);
                    break;
            }
        } else if (command == CommandType.BLESDKDeleteUserMeasurement.getValue()) {
            scaleListener.onDeleteUserMeasurementsWithStatus(OperationError.BLESDKOperationCompleted);
        } else if (command == 72) {
            scaleListener.onSaveAsUnknownMeasurement(OperationError.BLESDKOperationCompleted);
        } else if (command == CommandType.BLESDKDeleteUnknownMeasurement.getValue()) {
            scaleListener.onDeleteUnknownMeasurementWithStatus(OperationError.BLESDKOperationCompleted);
        } else if (command == 86) {
            switch (result) {
                case 0:
                    scaleListener.onUpdateUserUUIDOnScaleWithStatus(OperationError.BLESDKOperationCompleted);
                    return;
                default:
                    scaleListener.onUpdateUserUUIDOnScaleWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    return;
            }
        } else if (command == 77) {
            scaleListener.onUpdateScaleUnitWithStatus(OperationError.BLESDKOperationCompleted);
        } else if (command == 78) {
            if (measurementListener != null) {
                measurementListener.onUserReferDefinitionUpdate(OperationError.BLESDKOperationCompleted);
            }
        } else if (command == 68) {
            switch (result) {
                case 0:
                    scaleListener.onUserWeightSetWithStatus(OperationError.BLESDKOperationCompleted);
                    return;
                default:
                    scaleListener.onUserWeightSetWithStatus(OperationError.BLESDKOperationFailedWithUnknownError);
                    return;
            }
        }
    }
}
