package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda46 implements Action1 {
    private static final TrackerManagerLambda46 instance = new TrackerManagerLambda46();

    TrackerManagerLambda46() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logSleepEntriesReceived(value);
    }
}
