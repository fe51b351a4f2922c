/*
 * Passes every item, of any type, to TrackerManager.logStepEntriesRequest; create returns the
 * shared instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogStepEntriesRequestAction implements Action1 {
    private static final LogStepEntriesRequestAction instance = new LogStepEntriesRequestAction();

    LogStepEntriesRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logStepEntriesRequest(value);
    }
}
