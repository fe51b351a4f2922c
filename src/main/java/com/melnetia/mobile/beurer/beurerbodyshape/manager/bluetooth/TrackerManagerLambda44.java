package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda44 implements b_2 {
    private static final TrackerManagerLambda44 instance = new TrackerManagerLambda44();

    private TrackerManagerLambda44() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull104(value);
    }
}
