package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda23 implements Func1 {
    private static final TrackerManagerLambda23 instance = new TrackerManagerLambda23();

    TrackerManagerLambda23() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.isBluetoothOn((BluetoothManager.State)state);
    }
}
