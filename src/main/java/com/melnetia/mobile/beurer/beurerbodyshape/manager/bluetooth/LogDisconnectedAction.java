/*
 * Forwards each item, of any type, to TrackerManager.logDisconnected; the one stateless instance
 * is shared through create.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogDisconnectedAction implements Action1 {
    private static final LogDisconnectedAction instance = new LogDisconnectedAction();

    LogDisconnectedAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logDisconnected(value);
    }
}
