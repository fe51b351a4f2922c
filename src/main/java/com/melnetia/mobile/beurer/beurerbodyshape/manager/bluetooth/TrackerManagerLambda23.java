package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda23 implements g {
    private static final TrackerManagerLambda23 instance = new TrackerManagerLambda23();

    private TrackerManagerLambda23() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.lambdaOnBluetoothEnabled87((BluetoothManager.State)state);
    }
}
