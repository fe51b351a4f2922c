package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

import java.util.List;

final class TrackerManagerLambda9 implements Action1 {
    private static final TrackerManagerLambda9 instance = new TrackerManagerLambda9();

    TrackerManagerLambda9() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTrackerEntries((List) obj);
    }
}
