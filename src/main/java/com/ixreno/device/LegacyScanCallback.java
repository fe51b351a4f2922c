/*
 * Handles results from the pre-API 21 adapter scan: it stores each device's RSSI in the manager
 * and, for devices whose name is in BleState.scaleNames, takes a status byte from an advertised
 * service UUID into the manager's advertisementByte. That byte may trigger one automatic connect
 * and is split into known and unknown measurement flags, a pairing flag and a count, which go to
 * the ScaleListener as a BleScaleDevice.
 */
package com.ixreno.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.ixreno.device.model.BleScaleDevice;

import java.util.Arrays;
import java.util.List;

class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

	final BleScaleManager manager;

	LegacyScanCallback(BleScaleManager bleScaleManager) {
		this.manager = bleScaleManager;
	}

	@Override
	public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

		List<AdvertisementRecord> localScanRecords = null;
		// The raw advertisement is parsed so a name and service list can be read even when the
		// device has no cached name.
		localScanRecords = AdvertisementRecord.parse(scanRecord);
		String deviceName = bluetoothDevice.getName();

		if (deviceName == null) {
			// Passing null for the ScanResult makes getDeviceName2 look only at the parsed
			// records.
			deviceName = manager.getDeviceName2(null, localScanRecords);
		}

		if (ByteUtils.getTestMode()) {
			Log.d(BleScaleManager.TAG, "onLeScan : Device found-->Name: " + deviceName + ", RSSI: " + rssi
					+ ", Advertisement bytes:" + Arrays.toString(scanRecord));
		}

		if (bluetoothDevice != null && bluetoothDevice.getAddress() != null) {
			// RSSI is recorded for every device, scale or not, so getConnectedScale can report it
			// later.
			manager.rssiMap.put(bluetoothDevice.getAddress(), rssi);
		}
		if (BleState.scaleNames.contains(deviceName)) {
			if (ByteUtils.getTestMode()) {
				Log.d(BleScaleManager.TAG, "onLeScan : scale found");
			}

			String[] gattUUIDArray = null;
			String gattName = "";
			// Both UUID record types feed gattUUIDArray, so the last such record wins; the name
			// record only feeds the log.
			for (AdvertisementRecord localAdvertisementRecord : localScanRecords) {

				if (localAdvertisementRecord.getType() == 3) {
					gattUUIDArray = AdvertisementRecord.getServices(localAdvertisementRecord);
				} else if (localAdvertisementRecord.getType() == 9) {
					gattName = AdvertisementRecord.getName(localAdvertisementRecord);
				} else if (localAdvertisementRecord.getType() == 2) {
					gattUUIDArray = AdvertisementRecord.getServices(localAdvertisementRecord);
				}

			}

			if (ByteUtils.getTestMode()) {
				Log.d(BleScaleManager.TAG, "Complete device name : " + gattName + "\nList of services : "
						+ Arrays.toString(gattUUIDArray));
			}

			manager.advertisementByte = 0;
			// Trust is decided by the device's cached name, not the name resolved above. Untrusted
			// scales carry the byte in a UUID starting with "fe", trusted ones in one starting
			// with "a5", each read by a different parser, and the last matching UUID sets the
			// byte.
			if (!BleState.trustedNames.contains(bluetoothDevice.getName())) {
				for (int i = 0; gattUUIDArray != null && i < gattUUIDArray.length; i++) {
					String serviceUUID = gattUUIDArray[i];
					if (serviceUUID != null && serviceUUID.length() >= 4
							&& serviceUUID.charAt(0) == 'f' && serviceUUID.charAt(1) == 'e') {
						manager.advertisementByte = AdvertisementByteParser.parseByte(serviceUUID.charAt(2),
								serviceUUID.charAt(3));
					}
				}

				// Auto-connect happens only for untrusted scales whose byte equals 0x04, and only
				// while autoConnected is still false.
				if (!manager.autoConnected && manager.advertisementByte == 0x04) {
					manager.connectDevice(bluetoothDevice);
					manager.autoConnected = true;
				}

				if (ByteUtils.getTestMode()) {
					Log.d(BleScaleManager.TAG, "Trusted Device : " + manager.autoConnected + " :: Advertisement Byte : "
							+ ByteUtils.unsignedByteToInt(manager.advertisementByte));
				}
			} else {
				for (int i = 0; gattUUIDArray != null && i < gattUUIDArray.length; i++) {
					String serviceUUID = gattUUIDArray[i];
					if (serviceUUID != null && serviceUUID.length() >= 4
							&& serviceUUID.charAt(0) == 'a' && serviceUUID.charAt(1) == '5') {
						manager.advertisementByte = CommandFactory.parseByte(serviceUUID.charAt(2),
								serviceUUID.charAt(3));
					}
				}

				if (ByteUtils.getTestMode()) {
					Log.d(BleScaleManager.TAG,
							"Advertisement Byte : " + ByteUtils.unsignedByteToInt(manager.advertisementByte));
				}
			}

			// Bits 0-1 flag stored measurements, bit 2 is the pairing flag,
			// the bits from 3 up count the unknown measurements
			byte currentMode = (byte) (ByteUtils.unsignedByteToInt(manager.advertisementByte) % 4);

			// Worked example: a byte value of 13 gives 13 % 4 = 1 (known true, unknown false), 13
			// & 4 = 4 (pairing true) and 13 / 8 = 1 measurement.
			boolean knownMeasurement = false;
			boolean unknownMeasurement = false;
			if (currentMode == 0) {
				knownMeasurement = false;
				unknownMeasurement = false;
			} else if (currentMode == 1) {
				knownMeasurement = true;
				unknownMeasurement = false;
			} else if (currentMode == 2) {
				knownMeasurement = false;
				unknownMeasurement = true;
			} else if (currentMode == 3) {
				knownMeasurement = true;
				unknownMeasurement = true;
			}

			int measurementCount = (ByteUtils.unsignedByteToInt(manager.advertisementByte)) / 8;
			boolean pairing = false;
			if (((byte) (manager.advertisementByte & 0x04)) != 0) {
				pairing = true;
			}

			String log = "Known measurement on device : " + knownMeasurement;
			log = log + "\nUnknown measurement on device : " + unknownMeasurement;
			log = log + "\nNo of unknown measurement on device : " + measurementCount;
			log = log + "\nPairing Bit : " + pairing;

			if (ByteUtils.getTestMode()) {
				Log.d(BleScaleManager.TAG, log);
			}

			// A new BleScaleDevice is reported for every matching advertisement, so one scale is
			// reported again on each of its results.
			if (manager.scaleListener != null) {
				BleScaleDevice scaleDevice = new BleScaleDevice();
				scaleDevice.setDevice(bluetoothDevice);
				scaleDevice.setKnown(knownMeasurement);
				scaleDevice.setUnknown(unknownMeasurement);
				scaleDevice.setPairing(pairing);
				scaleDevice.setCount(measurementCount);
				scaleDevice.setRssi(rssi);
				manager.scaleListener.onDiscoverScale(scaleDevice);
			}
		}
	}

}
