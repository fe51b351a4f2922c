package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

import java.util.List;

final class TrackerManagerLambda9 implements b_2 {
    private static final TrackerManagerLambda9 instance = new TrackerManagerLambda9();

    private TrackerManagerLambda9() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onTrackersLoaded((List) obj);
    }
}
