package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Func1;

final class TrackerManagerLambda5 implements Func1 {
    private static final TrackerManagerLambda5 instance = new TrackerManagerLambda5();

    TrackerManagerLambda5() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((BleDevice) obj).getDevice();
    }
}
