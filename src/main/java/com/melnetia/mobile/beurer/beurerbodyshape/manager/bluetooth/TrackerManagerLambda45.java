package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class TrackerManagerLambda45 implements Action0 {
    private final TrackerManager manager;

    TrackerManagerLambda45(TrackerManager manager) {
        this.manager = manager;
    }

    private static Action0 get(TrackerManager manager) {
        return new TrackerManagerLambda45(manager);
    }

    public static Action0 create(TrackerManager manager) {
        return new TrackerManagerLambda45(manager);
    }

    @Override
    public void call() {
        manager.requestSleepEntries();
    }
}
