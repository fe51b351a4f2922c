package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda43 implements b_2 {
    private static final TrackerManagerLambda43 instance = new TrackerManagerLambda43();

    private TrackerManagerLambda43() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull109(value);
    }
}
