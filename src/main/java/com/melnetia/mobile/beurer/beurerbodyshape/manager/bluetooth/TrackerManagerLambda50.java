package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda50 implements Action1 {
    private static final TrackerManagerLambda50 instance = new TrackerManagerLambda50();

    TrackerManagerLambda50() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTodaysEntryRequest(obj);
    }
}
