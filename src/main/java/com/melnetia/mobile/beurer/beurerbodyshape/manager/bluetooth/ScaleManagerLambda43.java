/*
 * Fixes a ScaleManager and one BluetoothDevice at construction, so each no-argument call() repeats
 * the same manager call for that device, which is chosen when this is built.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;

import d.c.a_2;

final class ScaleManagerLambda43 implements a_2 {
    private final ScaleManager scaleManager;
    private final BluetoothDevice bluetoothDevice;

    ScaleManagerLambda43(ScaleManager scaleManager, BluetoothDevice bluetoothDevice) {
        this.scaleManager = scaleManager;
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public void call() {
        this.scaleManager._lambda$null$23(this.bluetoothDevice);
    }
}
