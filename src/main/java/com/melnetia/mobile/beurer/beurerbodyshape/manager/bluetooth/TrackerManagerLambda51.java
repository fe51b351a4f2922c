package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class TrackerManagerLambda51 implements Action0 {
    private final RxTrackerApiWrapper wrapper;

    TrackerManagerLambda51(RxTrackerApiWrapper rxTrackerApiWrapper) {
        this.wrapper = rxTrackerApiWrapper;
    }

    private static Action0 newInstance(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new TrackerManagerLambda51(rxTrackerApiWrapper);
    }

    public static Action0 create(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new TrackerManagerLambda51(rxTrackerApiWrapper);
    }

    @Override
    public void call() {
        this.wrapper.trackerEntryForToday();
    }
}
