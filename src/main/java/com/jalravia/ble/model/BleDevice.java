/*
 * Pairs a BluetoothDevice with its latest RSSI. Equality and hash code depend only on the device,
 * so the same device seen with different RSSI values counts as one element in sets and lists, and
 * setRssi updates it in place. toString prints "null" for a missing name or address.
 */
package com.jalravia.ble.model;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

@SuppressLint({ "NewApi" })
public class BleDevice {

	private BluetoothDevice mDevice;
	private int mRssi;

	public BleDevice(BluetoothDevice mDevice, int mRssi) {
		this.mDevice = mDevice;
		this.mRssi = mRssi;
	}

	public BluetoothDevice getDevice() {
		return mDevice;
	}

	public void setRssi(int mRssi) {
		this.mRssi = mRssi;
	}

	public String getAddress() {
		return mDevice.getAddress();
	}

	public String getName() {
		return mDevice.getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BleDevice ? mDevice
				.equals(((BleDevice) o).getDevice()) : false;
	}

	@Override
	public int hashCode() {
		return mDevice.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("BluetoothDevice Name: ");
		if (mDevice.getName() != null)
			sb.append(mDevice.getName());
		else
			sb.append("null");

		sb.append("  BluetoothDevice Address:- ");
		if (mDevice.getAddress() != null)
			sb.append(mDevice.getAddress());
		else
			sb.append("null");

		sb.append("  Rssi:- " + mRssi);

		return sb.toString();
	}
}
