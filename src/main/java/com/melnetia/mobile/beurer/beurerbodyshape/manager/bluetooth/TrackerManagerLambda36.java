package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class TrackerManagerLambda36 implements Action0 {
    private final RxTrackerApiWrapper wrapper;

    TrackerManagerLambda36(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static Action0 get(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda36(wrapper);
    }

    public static Action0 create(RxTrackerApiWrapper wrapper) {
        return new TrackerManagerLambda36(wrapper);
    }

    @Override
    public void call() {
        wrapper.startScanning();
    }
}
