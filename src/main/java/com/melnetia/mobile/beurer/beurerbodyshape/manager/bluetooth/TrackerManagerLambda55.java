package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda55 implements Action1 {
    private static final TrackerManagerLambda55 instance = new TrackerManagerLambda55();

    TrackerManagerLambda55() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logAlarmSet(obj);
    }
}
