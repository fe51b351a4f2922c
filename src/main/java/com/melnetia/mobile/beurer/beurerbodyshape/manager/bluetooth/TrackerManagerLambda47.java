package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda47 implements Action1 {
    private static final TrackerManagerLambda47 instance = new TrackerManagerLambda47();

    TrackerManagerLambda47() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logStepEntriesRequest(value);
    }
}
