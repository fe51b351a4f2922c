package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda3 implements Func1 {
    private final RxTrackerApiWrapper wrapper;

    TrackerManagerLambda3(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static Func1 get(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda3(wrapper);
    }

    public static Func1 create(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda3(wrapper);
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.getConnectedDevice(wrapper, (Void)value);
    }
}
