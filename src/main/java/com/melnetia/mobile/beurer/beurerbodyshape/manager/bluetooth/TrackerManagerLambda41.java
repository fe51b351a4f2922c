package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda41 implements Action1 {
    private static final TrackerManagerLambda41 instance = new TrackerManagerLambda41();

    TrackerManagerLambda41() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logDisconnectRequest(value);
    }
}
