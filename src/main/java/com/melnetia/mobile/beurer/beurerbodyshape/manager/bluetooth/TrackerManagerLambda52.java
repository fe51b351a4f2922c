package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda52 implements b_2 {
    private static final TrackerManagerLambda52 instance = new TrackerManagerLambda52();

    private TrackerManagerLambda52() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onTrackerUpdate(obj);
    }
}
