/*
 * Casts each item to BleDevice and passes it to TrackerManager.logDiscoveredDevice; one shared
 * instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Action1;

final class LogDiscoveredDeviceAction implements Action1 {
    private static final LogDiscoveredDeviceAction instance = new LogDiscoveredDeviceAction();

    LogDiscoveredDeviceAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // A value of another type throws ClassCastException.
        TrackerManager.logDiscoveredDevice((BleDevice)value);
    }
}
