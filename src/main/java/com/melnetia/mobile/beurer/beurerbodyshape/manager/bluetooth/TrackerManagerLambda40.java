package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda40 implements g {
    private static final TrackerManagerLambda40 instance = new TrackerManagerLambda40();

    private TrackerManagerLambda40() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return TrackerManager.lambdaNull112((Throwable)throwable);
    }
}
