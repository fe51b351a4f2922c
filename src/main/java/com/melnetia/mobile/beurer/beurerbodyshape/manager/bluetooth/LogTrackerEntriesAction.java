/*
 * Casts each item to a raw List and passes it to TrackerManager.logTrackerEntries.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

import java.util.List;

final class LogTrackerEntriesAction implements Action1 {
    private static final LogTrackerEntriesAction instance = new LogTrackerEntriesAction();

    LogTrackerEntriesAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A non-List item throws ClassCastException.
        TrackerManager.logTrackerEntries((List) obj);
    }
}
