package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class TrackerManagerLambda32 implements f {
    private final TrackerManager manager;

    private TrackerManagerLambda32(TrackerManager manager) {
        this.manager = manager;
    }

    private static f get(TrackerManager manager) {
        return new TrackerManagerLambda32(manager);
    }

    public static f create(TrackerManager manager) {
        return new TrackerManagerLambda32(manager);
    }

    @Override
    public Object call() {
        return manager.lambdaDiscoverDevice116();
    }
}
