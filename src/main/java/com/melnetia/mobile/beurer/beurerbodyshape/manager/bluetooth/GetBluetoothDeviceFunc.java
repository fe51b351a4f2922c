/*
 * Maps each BleDevice to its underlying device via getDevice; one shared instance, since it keeps
 * no state.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Func1;

final class GetBluetoothDeviceFunc implements Func1 {
    private static final GetBluetoothDeviceFunc instance = new GetBluetoothDeviceFunc();

    GetBluetoothDeviceFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // A null item throws NullPointerException here and is not mapped to null.
        return ((BleDevice) obj).getDevice();
    }
}
