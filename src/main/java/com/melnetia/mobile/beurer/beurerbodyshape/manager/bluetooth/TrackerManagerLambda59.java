package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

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
        this.manager.logDiscoverConnect((a_2) obj);
    }
}
