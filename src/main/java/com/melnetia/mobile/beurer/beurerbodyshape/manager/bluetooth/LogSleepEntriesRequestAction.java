/*
 * Hands every item, untyped, to TrackerManager.logSleepEntriesRequest; the single stateless
 * instance comes from create.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogSleepEntriesRequestAction implements Action1 {
    private static final LogSleepEntriesRequestAction instance = new LogSleepEntriesRequestAction();

    LogSleepEntriesRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logSleepEntriesRequest(value);
    }
}
