/*
 * Identifies a scale by its Bluetooth address and name, and passes that pair between Android
 * components as a Parcelable. A Scale built from a BleScaleDevice goes through the device's
 * BluetoothDevice. The Parcel constructor reads the two strings back in the order writeToParcel
 * wrote them.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;
import com.ixreno.device.model.BleScaleDevice;

public class Scale implements Parcelable {

    public static final Parcelable.Creator<Scale> CREATOR = new Parcelable.Creator<Scale>() {
        @Override
        public Scale createFromParcel(final Parcel source) {
            return new Scale(source);
        }

        @Override
        public Scale[] newArray(final int size) {
            return new Scale[size];
        }
    };

    private final String address;
    private final String name;

    /**
     * Copies the address and name once, and the Scale keeps no reference to the device.
     */
    private Scale(final BluetoothDevice device) {
        this(device.getAddress(), device.getName());
    }

    public Scale(final BleScaleDevice device) {
        this(device.getBluetoothDevice());
    }

    public Scale(final String address, final String name) {
        this.address = address;
        this.name = name;
    }

    private Scale(final Parcel source) {
        this(source.readString(), source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("address", address).add("name", name).toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the address first and then the name, and the Parcel constructor relies on this
        // order.
        dest.writeString(this.address);
        dest.writeString(this.name);
    }
}
