package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class TrackerManagerLambda3 implements g {
    private final RxTrackerApiWrapper wrapper;

    private TrackerManagerLambda3(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static g get(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda3(wrapper);
    }

    public static g create(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda3(wrapper);
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.lambdaNew72(wrapper, (Void)value);
    }
}
