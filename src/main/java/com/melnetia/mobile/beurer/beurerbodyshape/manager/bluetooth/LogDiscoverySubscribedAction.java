/*
 * Takes no item, so it suits hooks that carry no value; each call runs
 * TrackerManager.logDiscoverySubscribed.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class LogDiscoverySubscribedAction implements Action0 {
    private static final LogDiscoverySubscribedAction instance = new LogDiscoverySubscribedAction();

    LogDiscoverySubscribedAction() {
    }

    public static Action0 create() {
        return instance;
    }

    @Override
    public void call() {
        TrackerManager.logDiscoverySubscribed();
    }
}
