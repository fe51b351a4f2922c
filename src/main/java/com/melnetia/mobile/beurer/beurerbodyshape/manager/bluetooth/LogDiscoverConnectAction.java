/*
 * Unlike the static logging actions, holds a TrackerManager and calls its instance method
 * logDiscoverConnect for each BleDevice.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Action1;

final class LogDiscoverConnectAction implements Action1 {
    private final TrackerManager manager;

    LogDiscoverConnectAction(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    private static Action1 newInstance(TrackerManager trackerManager) {
        return new LogDiscoverConnectAction(trackerManager);
    }

    /**
     * Returns a new action per manager, since the manager is captured state.
     */
    public static Action1 create(TrackerManager trackerManager) {
        return new LogDiscoverConnectAction(trackerManager);
    }

    @Override
    public void call(Object obj) {
        // A non-BleDevice item throws ClassCastException before anything is logged.
        this.manager.logDiscoverConnect((BleDevice) obj);
    }
}
