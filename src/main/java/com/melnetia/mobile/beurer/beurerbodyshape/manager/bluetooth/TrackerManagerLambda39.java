package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda39 implements g {
    private static final TrackerManagerLambda39 instance = new TrackerManagerLambda39();

    private TrackerManagerLambda39() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.lambdaNull111(value);
    }
}
