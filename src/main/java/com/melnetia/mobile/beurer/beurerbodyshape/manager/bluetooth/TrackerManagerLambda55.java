package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda55 implements b_2 {
    private static final TrackerManagerLambda55 instance = new TrackerManagerLambda55();

    private TrackerManagerLambda55() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onAlarmSet(obj);
    }
}
