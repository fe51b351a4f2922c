package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class TrackerManagerLambda45 implements a_2 {
    private final TrackerManager manager;

    private TrackerManagerLambda45(TrackerManager manager) {
        this.manager = manager;
    }

    private static a_2 get(TrackerManager manager) {
        return new TrackerManagerLambda45(manager);
    }

    public static a_2 create(TrackerManager manager) {
        return new TrackerManagerLambda45(manager);
    }

    @Override
    public void call() {
        manager.lambdaNull105();
    }
}
