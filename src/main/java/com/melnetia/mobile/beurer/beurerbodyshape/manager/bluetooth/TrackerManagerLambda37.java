package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class TrackerManagerLambda37 implements Action0 {
    private static final TrackerManagerLambda37 instance = new TrackerManagerLambda37();

    TrackerManagerLambda37() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        TrackerManager.logDiscoverySubscribed();
    }
}
