package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda44 implements Action1 {
    private static final TrackerManagerLambda44 instance = new TrackerManagerLambda44();

    TrackerManagerLambda44() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logSleepEntriesRequest(value);
    }
}
