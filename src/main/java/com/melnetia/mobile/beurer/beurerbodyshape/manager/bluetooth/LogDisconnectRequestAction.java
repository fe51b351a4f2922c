/*
 * Shared action that hands every item, untyped, to TrackerManager.logDisconnectRequest as a side
 * effect.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogDisconnectRequestAction implements Action1 {
    private static final LogDisconnectRequestAction instance = new LogDisconnectRequestAction();

    LogDisconnectRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // No cast is done, so null and values of any type pass through.
        TrackerManager.logDisconnectRequest(value);
    }
}
