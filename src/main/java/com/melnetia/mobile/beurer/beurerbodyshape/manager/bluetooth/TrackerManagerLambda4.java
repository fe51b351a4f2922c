package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Func1;

final class TrackerManagerLambda4 implements Func1 {
    private static final TrackerManagerLambda4 instance = new TrackerManagerLambda4();

    TrackerManagerLambda4() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.isDevicePresent((BleDevice)value);
    }
}
