package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda43 implements Action1 {
    private static final TrackerManagerLambda43 instance = new TrackerManagerLambda43();

    TrackerManagerLambda43() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logDisconnected(value);
    }
}
