package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class TrackerManagerLambda36 implements a_2 {
    private final RxTrackerApiWrapper wrapper;

    private TrackerManagerLambda36(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static a_2 get(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda36(wrapper);
    }

    public static a_2 create(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda36(wrapper);
    }

    @Override
    public void call() {
        wrapper.startScanning();
    }
}
