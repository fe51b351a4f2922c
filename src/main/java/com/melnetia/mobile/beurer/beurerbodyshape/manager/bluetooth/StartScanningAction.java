/*
 * Wraps RxTrackerApiWrapper.startScanning as an RxJava Action0, so it can be handed to any
 * operator that takes one.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class StartScanningAction implements Action0 {
    private final RxTrackerApiWrapper wrapper;

    StartScanningAction(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static Action0 get(RxTrackerApiWrapper wrapper) {
        return new StartScanningAction(wrapper);
    }

    public static Action0 create(RxTrackerApiWrapper wrapper) {
        return new StartScanningAction(wrapper);
    }

    @Override
    public void call() {
        // Runs every time the action is invoked and always uses the wrapper given when the action
        // was made.
        wrapper.startScanning();
    }
}
