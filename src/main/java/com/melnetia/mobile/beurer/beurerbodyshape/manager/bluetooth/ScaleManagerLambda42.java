/*
 * Returns the bound ScaleManager's result for the argument cast to BluetoothDevice; the manager
 * field is final, so every call reaches the same instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;

import d.c.g;

final class ScaleManagerLambda42 implements g {
    private final ScaleManager scaleManager;

    ScaleManagerLambda42(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public Object call(Object obj) {
        return this.scaleManager._lambda$null$25((BluetoothDevice) obj);
    }
}
