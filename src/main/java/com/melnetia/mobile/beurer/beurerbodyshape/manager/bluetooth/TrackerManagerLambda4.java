package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.g;

final class TrackerManagerLambda4 implements g {
    private static final TrackerManagerLambda4 instance = new TrackerManagerLambda4();

    private TrackerManagerLambda4() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.lambdaNew73((a_2)value);
    }
}
