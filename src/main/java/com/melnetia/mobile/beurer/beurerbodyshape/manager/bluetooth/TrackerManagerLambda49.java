package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda49 implements b_2 {
    private static final TrackerManagerLambda49 instance = new TrackerManagerLambda49();

    private TrackerManagerLambda49() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull102(value);
    }
}
