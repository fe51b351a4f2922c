/*
 * Calls trackerEntryForToday directly on the RxTrackerApiWrapper, not through TrackerManager as
 * the other request actions do.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class RequestTodaysEntryAction implements Action0 {
    private final RxTrackerApiWrapper wrapper;

    RequestTodaysEntryAction(RxTrackerApiWrapper rxTrackerApiWrapper) {
        this.wrapper = rxTrackerApiWrapper;
    }

    private static Action0 newInstance(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new RequestTodaysEntryAction(rxTrackerApiWrapper);
    }

    public static Action0 create(RxTrackerApiWrapper rxTrackerApiWrapper) {
        return new RequestTodaysEntryAction(rxTrackerApiWrapper);
    }

    @Override
    public void call() {
        // Any return value of trackerEntryForToday is discarded; only the call's side effect
        // matters.
        this.wrapper.trackerEntryForToday();
    }
}
