/*
 * Handles Android GATT events for a scale connection and drives connect, service discovery,
 * notification setup, the initial write and disconnect for the owning BleScaleManager. Each
 * callback writes the gatt it received into owner.bluetoothGatt, then reads and updates shared
 * static flags in BleState such as connectedDeviceCount, isDeviceConnected, connectionState and
 * pendingInitCommand. A successful connection starts service discovery, whose success hands off to
 * owner.findGattServices. Descriptor write completions on ffe1 and ffe2 chain into a delayed
 * initial write through WriteInitTask. Notifications on ffe1 go to ScaleResponseParser for names
 * in newProtocolScaleNames and to ConnectionCallback otherwise. Disconnects reset owner state,
 * notify scaleListener and close the gatt.
 */
package com.ixreno.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.ixreno.device.exception.BleNotSupportedException;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

class BleGattCallback extends BluetoothGattCallback {
    /**
     * Callbacks assign the manager's fields directly (gatt, connectedScale, parsers,
     * advertisementByte), so owner state changes as GATT events arrive on the callback thread.
     */
    final BleScaleManager owner;

    BleGattCallback(BleScaleManager BleScaleManager) {
        this.owner = BleScaleManager;
    }

    /**
     * Splits on status and newState. Status 0 (GATT_SUCCESS) with newState 2 (STATE_CONNECTED) is
     * the connect path. newState 0 (STATE_DISCONNECTED) is the disconnect path, whatever the
     * status. Every other pair, such as a failed status with newState 2, falls to the last branch
     * and is handled as a dropped connection.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "onConnectionStateChange-->status :" + status + ", newState :" + newState);
        }
        // Stored before branching, so the name checks and the cleanup below act on this event's
        // gatt and replace whatever the manager held.
        this.owner.bluetoothGatt = bluetoothGatt;
        if (status == 0 && newState == 2) {
            BleState.isProfileConnected = true;
            if (ByteUtils.getTestMode() && (this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null && this.owner.bluetoothGatt.getDevice().getName() != null)) {
                Log.d(BleScaleManager.TAG, "Device connected : " + this.owner.bluetoothGatt.getDevice().getName());
            }
            // The system's list of GATT-connected devices is used to confirm that this gatt's
            // device is really listed as connected.
            BluetoothManager bluetoothManager = (BluetoothManager) this.owner.context.getSystemService(Context.BLUETOOTH_SERVICE);

            List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

            // 1 if the current gatt device is among the connected GATT devices, else 0
			if(this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null &&
					this.owner.bluetoothGatt.getDevice().getName() != null &&
						this.owner.bluetoothGatt.getDevice().getAddress() != null) {

				// The count ends at 1 only if an entry matches both name and address. Each
				// mismatch sets 0, and the break stops a later mismatch from undoing a match.
				// Example: for the list [A, B] with gatt device B, A sets 0, then B sets 1 and the
				// loop breaks. An empty list, or a missing name or address, gives 0.
				if ( connectedDevices.size() > 0 ) {

					for(BluetoothDevice device: connectedDevices) {

						if(this.owner.bluetoothGatt.getDevice().getName().equals(
								device.getName())
								&&
							device.getAddress().equals(
											this.owner.bluetoothGatt.getDevice().getAddress())) {
							BleState.connectedDeviceCount = 1;
							break;
						}else{
							BleState.connectedDeviceCount = 0;
						}
					}
				}else{
					BleState.connectedDeviceCount = 0;
				}
			}else {
				BleState.connectedDeviceCount = 0;
			}

            if (ByteUtils.getTestMode()){
				if(this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null &&
						this.owner.bluetoothGatt.getDevice().getName() != null &&
							this.owner.bluetoothGatt.getDevice().getAddress() != null){

						Log.d(BleScaleManager.TAG,
								"onConnectionStateChange-->STATE_CONNECTED-->Device Name: " +
										this.owner.bluetoothGatt.getDevice().getName()+ " :: "+
											"Device Address: " +
												this.owner.bluetoothGatt.getDevice().getAddress());
				}

                Log.d(BleScaleManager.TAG, "onConnectionStateChange-->STATE_CONNECTED-->connectedDevices: " + BleState.connectedDeviceCount);
            }
            // A device with no name gets no service discovery at all.
            if (this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null && this.owner.bluetoothGatt.getDevice().getName() != null) {
                if (BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {
                    // A scale name that the system does not list as connected is torn down instead
                    // of being discovered. Nulling owner.bluetoothGatt under the lock makes later
                    // callbacks and manager code see no active gatt.
                    if (BleState.connectedDeviceCount == 0) {
                        bluetoothGatt.disconnect();
                        bluetoothGatt.close();
                        synchronized (this) {
                            if (this.owner.bluetoothGatt != null) {
                                this.owner.bluetoothGatt.disconnect();
                                this.owner.bluetoothGatt.close();
                                this.owner.bluetoothGatt = null;
                            }
                        }
                        return;
                    }
                    // Only scale names set isDeviceConnected and connectionState 3. Other named
                    // devices go straight to discovery at the else branch below.
                    BleState.isDeviceConnected = true;
                    BleState.connectionState = 3;
                    if (this.owner.bluetoothGatt != null) {
                        this.owner.bluetoothGatt.discoverServices();
                    }
                } else if (this.owner.bluetoothGatt != null) {
                    this.owner.bluetoothGatt.discoverServices();
                }
            }
        } else if (newState == 0) {
            BluetoothManager bluetoothManager = (BluetoothManager) this.owner.context.getSystemService(Context.BLUETOOTH_SERVICE);
            List<BluetoothDevice> connectedDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

			if(this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null &&
					this.owner.bluetoothGatt.getDevice().getName() != null &&
						this.owner.bluetoothGatt.getDevice().getAddress() != null) {

				if ( connectedDevices.size() > 0 ) {

					for(BluetoothDevice device: connectedDevices) {

						if(this.owner.bluetoothGatt.getDevice().getName().equals(
								device.getName())
								&&
							device.getAddress().equals(
										this.owner.bluetoothGatt.getDevice().getAddress())) {
							BleState.connectedDeviceCount = 1;
							break;
						}else{
							BleState.connectedDeviceCount = 0;
						}
					}
				}else{
					BleState.connectedDeviceCount = 0;
				}
			}else {
				BleState.connectedDeviceCount = 0;
			}

            // Connection flags are reset before the listener is called, so the listener sees the
            // disconnected state.
            BleState.connectionState = 0;
            BleState.isServiceDiscovered = false;
            BleState.isProfileConnected = false;

            if (ByteUtils.getTestMode()){
				if(this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null &&
						this.owner.bluetoothGatt.getDevice().getName() != null &&
							this.owner.bluetoothGatt.getDevice().getAddress() != null) {

						Log.d(BleScaleManager.TAG,
								"onConnectionStateChange-->STATE_DISCONNECTED-->Device Name : "
										+ this.owner.bluetoothGatt.getDevice().getName()+ "  ::  " +
										"Device Address : " +
												this.owner.bluetoothGatt.getDevice().getAddress());
				}

                Log.d(BleScaleManager.TAG, "onConnectionStateChange-->STATE_DISCONNECTED-->connectedDevices : " + BleState.connectedDeviceCount);
            }
            // A positive count means the system still lists this device over GATT after the
            // disconnect event. If the adapter is on, the listener is notified and the adapter is
            // then power-cycled. If the adapter is off, only the listener is notified.
            if (BleState.connectedDeviceCount > 0)  {

                boolean isEnabled = this.owner.bluetoothAdapter.isEnabled();
                if (ByteUtils.getTestMode()) {
                    Log.d(BleScaleManager.TAG, "onConnectionStateChange-->STATE_DISCONNECTED-->isEnabled : " + isEnabled);
                }
                if (isEnabled) {
                    BleState.isDeviceConnected = false;
                    if ( this.owner.bluetoothGatt != null &&  this.owner.bluetoothGatt.getDevice() != null &&
                            this.owner.bluetoothGatt.getDevice().getName() != null && this.owner.scaleListener != null &&
                                    BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {

                        // Manager connection and scan state is cleared before notifying. The
                        // listener runs only when one is set and the device name is a known scale
                        // name.
                        this.owner.connectedScale = null;
                        this.owner.autoConnected = false;
                        this.owner.advertisementByte = 0;
                        this.owner.stopScanTimer();
                        try {
                            // Blocks the callback thread for 200 ms before the listener is told of
                            // the disconnect.
                            Thread.sleep(200L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.owner.scaleListener.onDisconnectWithScale(this.owner.bluetoothGatt.getDevice(), status);
                    }
                    // Turn the adapter off and on again
                    this.owner.bluetoothAdapter.disable();
                    if (ByteUtils.getTestMode()) {
                        Log.d(BleScaleManager.TAG, "onConnectionStateChange-->STATE_DISCONNECTED-->onEnableBluetooth called before : " + this.owner.bluetoothAdapter.isEnabled());
                    }
                    try {
                        // Waits 1000 ms between disable and enable. The logs on either side show
                        // whether the adapter state has changed yet.
                        Thread.sleep(1000L);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (ByteUtils.getTestMode()) {
                        Log.d(BleScaleManager.TAG, "onConnectionStateChange-->STATE_DISCONNECTED-->onEnableBluetooth called after : " + this.owner.bluetoothAdapter.isEnabled());
                    }
                    this.owner.bluetoothAdapter.enable();
                } else {
                    BleState.isDeviceConnected = false;
                    if ((this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null )
                            && this.owner.bluetoothGatt.getDevice().getName() != null && this.owner.scaleListener != null
                            &&
                            (BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName()))) {

                        this.owner.connectedScale = null;
                        this.owner.autoConnected = false;
                        this.owner.advertisementByte = 0;
                        this.owner.stopScanTimer();
                        try {
                            Thread.sleep(200L);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        this.owner.scaleListener.onDisconnectWithScale(this.owner.bluetoothGatt.getDevice(), status);
                    }
                }
            } else {
                // Count 0: the device is gone from the system list, so only the listener is
                // notified and there is no adapter restart.
                BleState.isDeviceConnected = false;
                if (ByteUtils.getTestMode() && (this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null)) {
                    Log.d(BleScaleManager.TAG, "Device disconnected : " + this.owner.bluetoothGatt.getDevice());
                }
                if ((this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null )
                        && this.owner.bluetoothGatt.getDevice().getName() != null && this.owner.scaleListener != null
                        && BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {

                    this.owner.connectedScale = null;
                    this.owner.autoConnected = false;
                    this.owner.advertisementByte = 0;
                    this.owner.stopScanTimer();
                    try {
                        Thread.sleep(200L);
                    } catch (Exception e32) {
                        e32.printStackTrace();
                    }
                    this.owner.scaleListener.onDisconnectWithScale(this.owner.bluetoothGatt.getDevice(), status);
                }
            }


            // Every path through this branch ends here. Both the event gatt and the owner's gatt
            // are closed, and the owner reference is nulled under the lock.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            synchronized (this) {
                if (this.owner.bluetoothGatt != null) {
                    this.owner.bluetoothGatt.disconnect();
                    this.owner.bluetoothGatt.close();
                    this.owner.bluetoothGatt = null;
                }
            }
        } else {
            // Unlike the newState 0 branch, this one leaves connectionState, isServiceDiscovered
            // and isProfileConnected unchanged. It clears isDeviceConnected, notifies the listener
            // for scale names and closes the gatt.
            if (ByteUtils.getTestMode()) {
                Log.d(BleScaleManager.TAG, "command not write successfully.");
            }
            BleState.isDeviceConnected = false;
            if (ByteUtils.getTestMode() && (this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null)) {
                Log.d(BleScaleManager.TAG, "Device disconnected : " + this.owner.bluetoothGatt.getDevice());
            }
            if ((this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null ) && this.owner.bluetoothGatt.getDevice().getName() != null && this.owner.scaleListener != null && BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {

                this.owner.connectedScale = null;
                this.owner.autoConnected = false;
                this.owner.advertisementByte = 0;
                this.owner.stopScanTimer();
                try {
                    Thread.sleep(200L);
                } catch (Exception e322) {
                    e322.printStackTrace();
                }
                this.owner.scaleListener.onDisconnectWithScale(this.owner.bluetoothGatt.getDevice(), status);
            }

            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            synchronized (this) {
                if (this.owner.bluetoothGatt != null) {
                    this.owner.bluetoothGatt.disconnect();
                    this.owner.bluetoothGatt.close();
                    this.owner.bluetoothGatt = null;
                }
            }
        }
    }

    /**
     * On status 0 the service lookup is left to owner.findGattServices. On failure the count is
     * zeroed and, for a scale name with a listener, a disconnect command is written to
     * characteristic ffe1 of service ffe0; the gatt is not closed here.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "onServicesDiscovered-->status : " + status);
        }
        this.owner.bluetoothGatt = bluetoothGatt;
        if (status == 0) {
            if (ByteUtils.getTestMode()) {
                Log.d(BleScaleManager.TAG, "onServiceDiscovered : Success");
            }
            this.owner.findGattServices();
        } else {
            if (ByteUtils.getTestMode()) {
                Log.d(BleScaleManager.TAG, "onServiceDiscovered : Fail");
            }
            BleState.connectedDeviceCount = 0;
            if ((this.owner.bluetoothGatt != null && this.owner.bluetoothGatt.getDevice() != null )
                    && this.owner.bluetoothGatt.getDevice().getName() != null && this.owner.scaleListener != null &&
                    BleState.scaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {

				BleState.isDeviceConnected = false;
                // The command builder depends on the protocol list: CommandFactory for
                // new-protocol names, AdvertisementByteParser otherwise.
                if (BleState.newProtocolScaleNames.contains(this.owner.bluetoothGatt.getDevice().getName())) {
                    this.owner.writeCharacteristic(CommandFactory.disconnectCommand(), UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));

                } else {
                    this.owner.writeCharacteristic(AdvertisementByteParser.disconnectCommand(),
                            UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                }
            }
        }
    }

    /**
     * Continues the setup chain after a notification descriptor is written. Old-protocol scales go
     * ffe1 descriptor, then ffe2 notification, then ffe2 descriptor, then the init write.
     * New-protocol scales send the init write straight after the ffe1 descriptor.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
        boolean dataWritSuccessfully = true;
        if (ByteUtils.getTestMode()) {
			Log.d(BleScaleManager.TAG,
					"onDescriptorWrite-->descriptor : "
							+ ServiceNames.getServiceName(descriptor.getUuid().toString(), "Unknown Service")
							+ ", status :" + status);
        }
        this.owner.bluetoothGatt = bluetoothGatt;
        String descriptorUUID;

        // Only successful writes from devices whose name is in scaleNames advance the chain.
        // Anything else just marks the local flag false for the log.
        if (status == BluetoothGatt.GATT_SUCCESS && BleState.scaleNames.contains(bluetoothGatt.getDevice().getName())) {
            descriptorUUID = descriptor.getCharacteristic().getUuid().toString();
            if (descriptorUUID.equalsIgnoreCase("0000ffe1-0000-1000-8000-00805f9b34fb")) {
                if (BleState.newProtocolScaleNames.contains(bluetoothGatt.getDevice().getName())) {
                    byte[] bArr = new byte[2];
                    bArr[0] = -26;
                    bArr[1] = 1;
                    // Posted on owner.handler with a 100 ms delay instead of being written inside
                    // the callback.
                    this.owner.handler.postDelayed(new WriteInitTask(this, bArr), 100L);
                } else {
                    BluetoothGattService gattService = null;
                    if (this.owner.bluetoothGatt != null) {
                        gattService = this.owner.bluetoothGatt.getService(
                                UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                    }
                    // A missing ffe0 service or ffe2 characteristic ends setup by closing the
                    // connection. The early return also skips the status log at the end.
                    if (gattService == null) {
                        synchronized (this) {
                            if (this.owner.bluetoothGatt != null) {
                                this.owner.bluetoothGatt.disconnect();
                                this.owner.bluetoothGatt.close();
                                this.owner.bluetoothGatt = null;
                            }
                        }
                        return;
                    } else {
                        BluetoothGattCharacteristic bluetoothGattCharacteristic;
                        bluetoothGattCharacteristic = gattService.getCharacteristic(
                                        UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
                        if (bluetoothGattCharacteristic == null) {
                            synchronized (this) {
                                if (this.owner.bluetoothGatt != null) {
                                    this.owner.bluetoothGatt.disconnect();
                                    this.owner.bluetoothGatt.close();
                                    this.owner.bluetoothGatt = null;
                                }
                            }
                            return;
                        } else {

                            if (this.owner.bluetoothGatt != null) {
                                // Enabling ffe2 notifications leads to another onDescriptorWrite,
                                // which arrives in the ffe2 branch below.
                                this.owner.toggleNotification(this.owner.bluetoothGatt, bluetoothGattCharacteristic, true, true);
                            }
                        }
                    }
                }
            } else if (descriptor.getCharacteristic().getUuid().toString().equalsIgnoreCase("0000ffe2-0000-1000-8000-00805f9b34fb")) {
                // The two-byte init payload is chosen by the protocol list. For new-protocol names
                // it matches the payload sent from the ffe1 branch.
                byte[] writeFirst = new byte[2];
                if (BleState.newProtocolScaleNames.contains(bluetoothGatt.getDevice().getName())) {
                    writeFirst[0] = -26;
                    writeFirst[1] = 1;
                } else {
                    writeFirst[0] = -10;
                    writeFirst[1] = 1;
                }
                this.owner.handler.postDelayed(new WriteInitTask(this, writeFirst), 100L);
            }
        } else {
            dataWritSuccessfully = false;
        }
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "DescriptorWrite with status : " + dataWritSuccessfully);
        }
    }



    /**
     * Reads change no state; the value is only logged in test mode.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG,
                    "onCharacteristicRead : "
                            + ServiceNames.getServiceName(characteristic.getUuid().toString(), "Unknown Service")
                            + ", status:" + status + ",  Value-->" + Arrays.toString(characteristic.getValue()));
        }
    }

    /**
     * Write results only feed logs, except for the one-time new-protocol init step below.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        boolean dataWritSuccessfully = true;
        if (ByteUtils.getTestMode()) {
			Log.d(BleScaleManager.TAG,
					"onCharacteristicWrite-->characteristic :"
							+ ServiceNames.getServiceName(characteristic.getUuid().toString(), "Unknown Service") + ", status :" + status + "Data : " + Arrays.toString(characteristic.getValue()));
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            dataWritSuccessfully = true;

            // pendingInitCommand is cleared before writing. The debug command's own write
            // completion re-enters this method, and with the flag still set it would be sent
            // again.
            if(BleState.newProtocolScaleNames.contains(bluetoothGatt.getDevice().getName()) && BleState.pendingInitCommand ){

                BleState.pendingInitCommand = false;
                ByteUtils.setDebugMode(true);
                this.owner.writeData(CommandFactory.buildDebugCommand(0L));
            }
        } else {
            dataWritSuccessfully = false;
        }
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "CharacteristicWrite with status : " + dataWritSuccessfully);
            Log.d(BleScaleManager.TAG, "Characteristic Name : " + ServiceNames.getServiceName(characteristic.getUuid().toString(), "Unknown"));
        }
    }

    /**
     * Keeps the latest RSSI per device address in owner.rssiMap. A newer reading overwrites the
     * older one, and the status argument is ignored.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "onReadRemoteRssi : rssi : " + rssi);
        }
        if (bluetoothGatt != null && bluetoothGatt.getDevice() != null && bluetoothGatt.getDevice().getAddress() != null) {
            this.owner.rssiMap.put(bluetoothGatt.getDevice().getAddress(), rssi);
        }
    }

    /**
     * Only notifications on ffe1 from scale-named devices are handled. Their raw bytes go to a
     * parser together with owner.advertisementByte, which the disconnect paths reset to 0.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        if (ByteUtils.getTestMode()) {
            Log.d(BleScaleManager.TAG, "onCharacteristicChanged-->characteristic :"
                            + ServiceNames.getServiceName(characteristic.getUuid().toString(), "Unknown Service")
                            + " --> Value : " + Arrays.toString(characteristic.getValue()));
        }
        String characteristiceUUID;
        if (BleState.scaleNames.contains(bluetoothGatt.getDevice().getName())) {
            characteristiceUUID = characteristic.getUuid().toString();
            if (characteristiceUUID.equals("0000ffe1-0000-1000-8000-00805f9b34fb")) {
                byte[] receivedData = characteristic.getValue();
                // The hex dump is built on every notification but logged only in test mode. %X on
                // a byte prints its unsigned 8-bit form, so -1 shows as FF.
                StringBuilder hex = new StringBuilder();
                hex.append("\nRecieved data length : " + receivedData.length);
                hex.append("\nValues : ");
                for (int k = 0; k < receivedData.length; k++) {
                    hex.append(String.format("%X, ", receivedData[k]));
                }
                if (ByteUtils.getTestMode()) {
                    Log.d(BleScaleManager.TAG, hex.toString());
                }

                if (BleState.newProtocolScaleNames.contains(bluetoothGatt.getDevice().getName())) {

                    // The parser is created on the first new-protocol notification with the
                    // current listener. Later notifications push owner.scaleListener again, so a
                    // listener replaced on the manager takes effect.
                    if (this.owner.readingCallback == null) {
                        try {

                            this.owner.readingCallback = new ScaleResponseParser(this.owner.context, this.owner, this.owner.scaleListener);
                        } catch (BleNotSupportedException nse1) {
                            nse1.printStackTrace();
                        }
                    } else {

                        this.owner.readingCallback.setScaleListener(this.owner.scaleListener);
                    }
                    this.owner.readingCallback.onNotificationReceived(bluetoothGatt, receivedData, this.owner.advertisementByte);


                } else {
                    // Same lazy creation and listener refresh as above, for scales outside
                    // newProtocolScaleNames.
                    if (this.owner.connectionCallback == null) {
                        try {
                            this.owner.connectionCallback = new ConnectionCallback(this.owner.context, this.owner, this.owner.scaleListener);
                        } catch (BleNotSupportedException nse2) {
                            nse2.printStackTrace();
                        }
                    } else {
                        this.owner.connectionCallback.setScaleListener(this.owner.scaleListener);
                    }
                    this.owner.connectionCallback.onNotificationReceived(bluetoothGatt, receivedData, this.owner.advertisementByte);
                }
            }
        }
    }
}
