package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda49 implements Action1 {
    private static final TrackerManagerLambda49 instance = new TrackerManagerLambda49();

    TrackerManagerLambda49() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logStepEntriesReceived(value);
    }
}
