package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class TrackerManagerLambda51 implements a_2 {
    private final RxTrackerApiWrapper wrapper;

    private TrackerManagerLambda51(RxTrackerApiWrapper rxTrackerApiWrapper) {
        this.wrapper = rxTrackerApiWrapper;
    }

    private static a_2 newInstance(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new TrackerManagerLambda51(rxTrackerApiWrapper);
    }

    public static a_2 create(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new TrackerManagerLambda51(rxTrackerApiWrapper);
    }

    @Override
    public void call() {
        this.wrapper.trackerEntryForToday();
    }
}
