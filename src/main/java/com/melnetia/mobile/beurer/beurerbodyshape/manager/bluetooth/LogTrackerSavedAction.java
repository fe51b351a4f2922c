/*
 * Casts each item to Tracker and hands it to TrackerManager.logTrackerSaved; the one stateless
 * instance is shared.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

import rx.functions.Action1;

final class LogTrackerSavedAction implements Action1 {
    private static final LogTrackerSavedAction instance = new LogTrackerSavedAction();

    LogTrackerSavedAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // A value of another type throws ClassCastException before logging.
        TrackerManager.logTrackerSaved((Tracker) obj);
    }
}
