package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda56 implements b_2 {
    private static final TrackerManagerLambda56 instance = new TrackerManagerLambda56();

    private TrackerManagerLambda56() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onTrackerSaved(obj);
    }
}
