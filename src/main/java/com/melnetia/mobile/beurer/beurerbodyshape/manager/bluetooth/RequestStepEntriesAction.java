/*
 * Captures a TrackerManager so that requestStepEntries runs only when this action is called.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action0;

final class RequestStepEntriesAction implements Action0 {
    private final TrackerManager manager;

    RequestStepEntriesAction(TrackerManager manager) {
        this.manager = manager;
    }

    private static Action0 get(TrackerManager manager) {
        return new RequestStepEntriesAction(manager);
    }

    public static Action0 create(TrackerManager manager) {
        return new RequestStepEntriesAction(manager);
    }

    @Override
    public void call() {
        // No result is kept, and each call repeats the request.
        manager.requestStepEntries();
    }
}
