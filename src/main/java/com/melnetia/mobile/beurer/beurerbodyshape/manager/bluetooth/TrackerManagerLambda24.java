package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda24 implements Func1 {
    private static final TrackerManagerLambda24 instance = new TrackerManagerLambda24();

    TrackerManagerLambda24() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.describeBluetoothOn((BluetoothManager.State)state);
    }
}
