package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func0;

final class TrackerManagerLambda32 implements Func0 {
    private final TrackerManager manager;

    TrackerManagerLambda32(TrackerManager manager) {
        this.manager = manager;
    }

    private static Func0 get(TrackerManager manager) {
        return new TrackerManagerLambda32(manager);
    }

    public static Func0 create(TrackerManager manager) {
        return new TrackerManagerLambda32(manager);
    }

    @Override
    public Object call() {
        return manager.scanForDevice();
    }
}
