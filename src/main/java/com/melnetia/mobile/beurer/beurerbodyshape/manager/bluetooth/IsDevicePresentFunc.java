/*
 * Casts each item to BleDevice and returns TrackerManager.isDevicePresent for it; a single
 * instance serves all callers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Func1;

final class IsDevicePresentFunc implements Func1 {
    private static final IsDevicePresentFunc instance = new IsDevicePresentFunc();

    IsDevicePresentFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // Items of another type throw ClassCastException.
        return TrackerManager.isDevicePresent((BleDevice)value);
    }
}
