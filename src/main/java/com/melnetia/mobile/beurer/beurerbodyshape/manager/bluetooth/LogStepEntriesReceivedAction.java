/*
 * Forwards each item to TrackerManager.logStepEntriesReceived without a cast; one instance is
 * shared by all callers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogStepEntriesReceivedAction implements Action1 {
    private static final LogStepEntriesReceivedAction instance = new LogStepEntriesReceivedAction();

    LogStepEntriesReceivedAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logStepEntriesReceived(value);
    }
}
