package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda53 implements Action1 {
    private static final TrackerManagerLambda53 instance = new TrackerManagerLambda53();

    TrackerManagerLambda53() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logSetAlarmRequest(obj);
    }
}
