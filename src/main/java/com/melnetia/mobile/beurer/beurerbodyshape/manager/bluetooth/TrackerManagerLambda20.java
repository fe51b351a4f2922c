package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class TrackerManagerLambda20 implements f {
    private final TrackerManager manager;
    private final String deviceAddress;

    private TrackerManagerLambda20(TrackerManager manager, String deviceAddress) {
        this.manager = manager;
        this.deviceAddress = deviceAddress;
    }

    private static f get(TrackerManager manager, String deviceAddress) {
        return new TrackerManagerLambda20(manager, deviceAddress);
    }

    public static f create(TrackerManager manager, String deviceAddress) {
        return new TrackerManagerLambda20(manager, deviceAddress);
    }

    @Override
    public Object call() {
        return manager.lambdaDiscoverConnect85(deviceAddress);
    }
}
