/*
 * Handles results from the API 21 scanner the same way as the legacy callback: it records RSSI per
 * address and, for results whose resolved name is in BleState.scaleNames, takes the status byte
 * from the scan record's service UUIDs into the manager. It may then auto-connect once and reports
 * a BleScaleDevice with measurement flags, pairing flag and count to the ScaleListener; scan
 * failures are only logged.
 */
package com.ixreno.device;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.Log;

import com.ixreno.device.model.BleScaleDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class LollipopScanCallback extends ScanCallback {
	final BleScaleManager manager;

	LollipopScanCallback(BleScaleManager bleScaleManager) {
		this.manager = bleScaleManager;
	}

	@Override
	public void onScanFailed(int paramInt) {
		super.onScanFailed(paramInt);

		// Only logged; the manager's scanning flag stays true, so startScanning returns 3 until
		// stopScanning runs.
		Log.d(BleScaleManager.TAG, "onScanFailed-->ErrorCode:" + paramInt);

	}

	@Override
	public void onScanResult(int callBackType, ScanResult scanResult) {

		super.onScanResult(callBackType, scanResult);

		List<AdvertisementRecord> localScanRecords = null;
		// getBytes gives the raw advertisement so getDeviceName2 can fall back to the parsed name
		// record.
		localScanRecords = AdvertisementRecord.parse(scanResult.getScanRecord().getBytes());
		String deviceName = manager.getDeviceName2(scanResult, localScanRecords);

		if (ByteUtils.getTestMode()) {
			Log.d(BleScaleManager.TAG, "onScanResult : Device found-->Name: " + deviceName + ", RSSI: "
					+ scanResult.getRssi() + ", Advertisement bytes:"
					+ Arrays.toString(scanResult.getScanRecord().getBytes()));
		}

		if (scanResult != null && scanResult.getDevice() != null && scanResult.getDevice().getAddress() != null) {
			// RSSI is stored for every result, scale or not, keyed by address.
			manager.rssiMap.put(scanResult.getDevice().getAddress(), scanResult.getRssi());
		}
		if (BleState.scaleNames.contains(deviceName)) {
			if (ByteUtils.getTestMode()) {
				Log.d(BleScaleManager.TAG, "onScanResult : scale found");
			}

			List<ParcelUuid> gattUUIDList = scanResult.getScanRecord().getServiceUuids();
			// getServiceUuids can be null when no service UUIDs were advertised; the empty list
			// keeps the loops below from failing.
			if (gattUUIDList == null) {
				gattUUIDList = Collections.emptyList();
			}

			for (ParcelUuid uuid : gattUUIDList) {
				if (ByteUtils.getTestMode()) {
					Log.d(BleScaleManager.TAG, "Complete device name : " + deviceName + "\nList of services : "
							+ uuid.getUuid().toString());
				}
			}

			manager.advertisementByte = 0;
			// Trust is decided by the device's cached name, not by the name resolved above.
			if (!BleState.trustedNames.contains(scanResult.getDevice().getName())) {
				for (ParcelUuid uuid : gattUUIDList) {
					String serviceUUID = uuid.getUuid().toString();
					// The UUID here is in full 36-character form, so the prefix sits at characters
					// 4-5 and the byte at 6-7; "0000fe04-0000-1000-8000-00805f9b34fb" matches and
					// passes '0' and '4' to the parser.
					if (serviceUUID.charAt(4) == 'f' && serviceUUID.charAt(5) == 'e') {
						manager.advertisementByte = AdvertisementByteParser.parseByte(serviceUUID.charAt(6),
								serviceUUID.charAt(7));
					}
				}

				// Only the first untrusted scale with byte 0x04 is connected automatically, while
				// autoConnected is still false.
				if(!manager.autoConnected && manager.advertisementByte == 0x04){
					manager.connectDevice(scanResult.getDevice());
					manager.autoConnected = true;
				}

				if (ByteUtils.getTestMode()) {
					Log.d(BleScaleManager.TAG, "Trusted Device : "+ manager.autoConnected +" :: Advertisement Byte : " + ByteUtils.unsignedByteToInt(manager.advertisementByte));
				}
			} else {
				for (ParcelUuid uuid : gattUUIDList) {
					String serviceUUID = uuid.getUuid().toString();
					if (serviceUUID.charAt(4) == 'a' && serviceUUID.charAt(5) == '5') {
						manager.advertisementByte = CommandFactory.parseByte(serviceUUID.charAt(6),
								serviceUUID.charAt(7));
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

			// Same split as in the legacy callback: a value of 6 gives mode 2 (unknown only),
			// pairing true because 6 & 4 = 4, and a count of 6 / 8 = 0.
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

			// A fresh BleScaleDevice is built for each matching result and carries this result's
			// RSSI.
			if (manager.scaleListener != null) {
				BleScaleDevice scaleDevice = new BleScaleDevice();
				scaleDevice.setDevice(scanResult.getDevice());
				scaleDevice.setKnown(knownMeasurement);
				scaleDevice.setUnknown(unknownMeasurement);
				scaleDevice.setPairing(pairing);
				scaleDevice.setCount(measurementCount);
				scaleDevice.setRssi(scanResult.getRssi());
				manager.scaleListener.onDiscoverScale(scaleDevice);
			}
		}
	}
}
