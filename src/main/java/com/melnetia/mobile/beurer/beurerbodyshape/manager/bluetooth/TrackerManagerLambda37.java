package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class TrackerManagerLambda37 implements a_2 {
    private static final TrackerManagerLambda37 instance = new TrackerManagerLambda37();

    private TrackerManagerLambda37() {
    }

    public static a_2 create() {
        return instance;
    }

    @Override
    public void call() {
        TrackerManager.lambdaNull114();
    }
}
