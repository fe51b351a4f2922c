package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda41 implements b_2 {
    private static final TrackerManagerLambda41 instance = new TrackerManagerLambda41();

    private TrackerManagerLambda41() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull108(value);
    }
}
