package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Action1;

final class TrackerManagerLambda38 implements Action1 {
    private static final TrackerManagerLambda38 instance = new TrackerManagerLambda38();

    TrackerManagerLambda38() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logDiscoveredDevice((BleDevice)value);
    }
}
