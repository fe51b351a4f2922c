/*
 * Zero-argument action that triggers TrackerManager.requestSleepEntries on the manager captured at
 * construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class RequestSleepEntriesAction implements Action0 {
    private final TrackerManager manager;

    RequestSleepEntriesAction(TrackerManager manager) {
        this.manager = manager;
    }

    private static Action0 get(TrackerManager manager) {
        return new RequestSleepEntriesAction(manager);
    }

    public static Action0 create(TrackerManager manager) {
        return new RequestSleepEntriesAction(manager);
    }

    @Override
    public void call() {
        // Each call sends another request, with no guard against repeats.
        manager.requestSleepEntries();
    }
}
