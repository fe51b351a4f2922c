package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

import d.c.b_2;

final class TrackerManagerLambda7 implements b_2 {
    private static final TrackerManagerLambda7 instance = new TrackerManagerLambda7();

    private TrackerManagerLambda7() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onTrackerCreated((Tracker) obj);
    }
}
