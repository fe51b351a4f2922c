package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda50 implements b_2 {
    private static final TrackerManagerLambda50 instance = new TrackerManagerLambda50();

    private TrackerManagerLambda50() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onTrackerEntry(obj);
    }
}
