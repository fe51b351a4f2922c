package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda24 implements g {
    private static final TrackerManagerLambda24 instance = new TrackerManagerLambda24();

    private TrackerManagerLambda24() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.lambdaOnBluetoothEnabled88((BluetoothManager.State)state);
    }
}
