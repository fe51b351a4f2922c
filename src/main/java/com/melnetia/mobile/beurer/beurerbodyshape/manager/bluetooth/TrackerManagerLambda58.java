package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda58 implements Action1 {
    private static final TrackerManagerLambda58 instance = new TrackerManagerLambda58();

    TrackerManagerLambda58() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logSettingsSet(obj);
    }
}
