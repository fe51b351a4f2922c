package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda21 implements g {
    private static final TrackerManagerLambda21 instance = new TrackerManagerLambda21();

    private TrackerManagerLambda21() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.lambdaErrorOnDisconnected86((Void)value);
    }
}
