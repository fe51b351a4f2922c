/*
 * Forwards every item to TrackerManager.logTodaysEntryRequest without a type check; create hands
 * out one instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogTodaysEntryRequestAction implements Action1 {
    private static final LogTodaysEntryRequestAction instance = new LogTodaysEntryRequestAction();

    LogTodaysEntryRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTodaysEntryRequest(obj);
    }
}
