package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func0;

/**
 * Defers TrackerManager.scanForDevice until call, so no scan starts when the function is built.
 */
final class ScanForDeviceFunc implements Func0 {
    private final TrackerManager manager;

    ScanForDeviceFunc(TrackerManager manager) {
        this.manager = manager;
    }

    private static Func0 get(TrackerManager manager) {
        return new ScanForDeviceFunc(manager);
    }

    public static Func0 create(TrackerManager manager) {
        return new ScanForDeviceFunc(manager);
    }

    @Override
    public Object call() {
        // Returns the manager's result unchanged, and each call starts a new scan.
        return manager.scanForDevice();
    }
}
