package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda56 implements Action1 {
    private static final TrackerManagerLambda56 instance = new TrackerManagerLambda56();

    TrackerManagerLambda56() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logWriteSettingsRequest(obj);
    }
}
