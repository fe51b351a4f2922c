package com.ixreno.device.model;

import android.bluetooth.BluetoothDevice;

/**
 * A scale seen in a scan: the device, its signal strength and what its advertisement says (stored
 * known or unknown measurements, pairing flag, count of unknown measurements). The app reads the
 * device as getDevice, getBluetoothDevice and getUserInformation.
 */
public class BleScaleDevice {
    private BluetoothDevice device;
    private int rssi;
    private boolean known;
    private boolean unknown;
    private boolean pairing;
    private int count;

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public BluetoothDevice getUserInformation() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    public void setPairing(boolean pairing) {
        this.pairing = pairing;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "BleScaleDevice{device=" + device + ", rssi=" + rssi + ", known=" + known + ", unknown=" + unknown
                + ", pairing=" + pairing + ", count=" + count + "}";
    }
}
