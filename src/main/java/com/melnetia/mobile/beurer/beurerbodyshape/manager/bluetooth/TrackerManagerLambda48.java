package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class TrackerManagerLambda48 implements Action0 {
    private final TrackerManager manager;

    TrackerManagerLambda48(TrackerManager manager) {
        this.manager = manager;
    }

    private static Action0 get(TrackerManager manager) {
        return new TrackerManagerLambda48(manager);
    }

    public static Action0 create(TrackerManager manager) {
        return new TrackerManagerLambda48(manager);
    }

    @Override
    public void call() {
        manager.requestStepEntries();
    }
}
