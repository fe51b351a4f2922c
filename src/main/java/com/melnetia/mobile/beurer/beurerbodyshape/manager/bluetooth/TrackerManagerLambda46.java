package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda46 implements b_2 {
    private static final TrackerManagerLambda46 instance = new TrackerManagerLambda46();

    private TrackerManagerLambda46() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull106(value);
    }
}
