/*
 * Zero-argument action that disconnects through the RxTrackerApiWrapper it was built with.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class DisconnectAction implements Action0 {
    private final RxTrackerApiWrapper wrapper;

    DisconnectAction(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static Action0 get(RxTrackerApiWrapper wrapper) {
        return new DisconnectAction(wrapper);
    }

    public static Action0 create(RxTrackerApiWrapper wrapper) {
        return new DisconnectAction(wrapper);
    }

    @Override
    public void call() {
        // No state check happens here, so each call issues another disconnect request.
        wrapper.disconnect();
    }
}
