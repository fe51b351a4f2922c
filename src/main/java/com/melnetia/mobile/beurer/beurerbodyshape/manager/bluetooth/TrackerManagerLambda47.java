package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda47 implements b_2 {
    private static final TrackerManagerLambda47 instance = new TrackerManagerLambda47();

    private TrackerManagerLambda47() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull100(value);
    }
}
