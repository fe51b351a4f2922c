/*
 * Identifies a tracker device by its Bluetooth address and name, built from the two strings or
 * from a BluetoothDevice, as an immutable parcelable value from the AutoParcel annotation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcelable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class Tracker implements Parcelable {

    public static Tracker of(final BluetoothDevice bluetoothDevice) {
        return of(bluetoothDevice.getAddress(), bluetoothDevice.getName());
    }

    public static Tracker of(final String address, final String name) {
        return new AutoParcel_Tracker(address, name);
    }

    public abstract String getAddress();

    public abstract String getName();
}
