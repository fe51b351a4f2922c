/*
 * Captures a TrackerManager and a device address so that connectOrDiscover runs only when call is
 * invoked, not when the function is built.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func0;

final class ConnectOrDiscoverFunc implements Func0 {
    private final TrackerManager manager;
    private final String deviceAddress;

    ConnectOrDiscoverFunc(TrackerManager manager, String deviceAddress) {
        this.manager = manager;
        this.deviceAddress = deviceAddress;
    }

    private static Func0 get(TrackerManager manager, String deviceAddress) {
        return new ConnectOrDiscoverFunc(manager, deviceAddress);
    }

    public static Func0 create(TrackerManager manager, String deviceAddress) {
        return new ConnectOrDiscoverFunc(manager, deviceAddress);
    }

    @Override
    public Object call() {
        // Returns whatever connectOrDiscover gives back, unchanged and without a null check; each
        // call repeats the work.
        return manager.connectOrDiscover(deviceAddress);
    }
}
