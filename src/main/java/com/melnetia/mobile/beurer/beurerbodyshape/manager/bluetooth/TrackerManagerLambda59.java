package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.b_2;

final class TrackerManagerLambda59 implements b_2 {
    private final TrackerManager manager;

    private TrackerManagerLambda59(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    private static b_2 newInstance(TrackerManager trackerManager) {
        return new TrackerManagerLambda59(trackerManager);
    }

    public static b_2 create(TrackerManager trackerManager) {
        return new TrackerManagerLambda59(trackerManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.onDeviceFound((a_2) obj);
    }
}
