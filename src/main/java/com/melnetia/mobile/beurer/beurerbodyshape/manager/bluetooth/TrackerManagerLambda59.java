package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Action1;

final class TrackerManagerLambda59 implements Action1 {
    private final TrackerManager manager;

    TrackerManagerLambda59(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    private static Action1 newInstance(TrackerManager trackerManager) {
        return new TrackerManagerLambda59(trackerManager);
    }

    public static Action1 create(TrackerManager trackerManager) {
        return new TrackerManagerLambda59(trackerManager);
    }

    @Override
    public void call(Object obj) {
        this.manager.logDiscoverConnect((BleDevice) obj);
    }
}
