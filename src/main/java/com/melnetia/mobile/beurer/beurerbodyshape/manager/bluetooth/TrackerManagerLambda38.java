package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.b_2;

final class TrackerManagerLambda38 implements b_2 {
    private static final TrackerManagerLambda38 instance = new TrackerManagerLambda38();

    private TrackerManagerLambda38() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNull115((a_2)value);
    }
}
