/*
 * Sends each item, uncast, to TrackerManager.logTodaysEntryReceived; one stateless instance is
 * shared.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogTodaysEntryReceivedAction implements Action1 {
    private static final LogTodaysEntryReceivedAction instance = new LogTodaysEntryReceivedAction();

    LogTodaysEntryReceivedAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTodaysEntryReceived(obj);
    }
}
