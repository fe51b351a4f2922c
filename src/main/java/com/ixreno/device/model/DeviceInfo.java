package com.ixreno.device.model;

import android.bluetooth.BluetoothDevice;
import java.util.ArrayList;

/**
 * What service discovery found on the connected device: its name, the device, and the named
 * services and characteristics.
 */
public class DeviceInfo {
    private String name;
    private BluetoothDevice device;
    private ArrayList services;
    private ArrayList characteristics;

    public void setName(String name) {
        this.name = name;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setServices(ArrayList services) {
        this.services = services;
    }

    public void setCharacteristics(ArrayList characteristics) {
        this.characteristics = characteristics;
    }
}
