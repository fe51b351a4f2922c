/*
 * Forwards each item to TrackerManager.logSleepEntriesReceived without a cast, so any value is
 * accepted.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogSleepEntriesReceivedAction implements Action1 {
    private static final LogSleepEntriesReceivedAction instance = new LogSleepEntriesReceivedAction();

    LogSleepEntriesReceivedAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logSleepEntriesReceived(value);
    }
}
