/*
 * Captures a device filter string once; each call casts the argument to BluetoothDevice and
 * returns the static ScaleManager result for that filter and device.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;

import d.c.g;

final class ScaleManagerLambda41 implements g {
    private final String deviceFilter;

    ScaleManagerLambda41(String deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$22(this.deviceFilter, (BluetoothDevice) obj);
    }
}
