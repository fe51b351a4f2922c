package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda53 implements b_2 {
    private static final TrackerManagerLambda53 instance = new TrackerManagerLambda53();

    private TrackerManagerLambda53() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onSleepSaved(obj);
    }
}
