/*
 * For each Tracker received, stores it through the TrackerStorage given at construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.functions.Action1;

final class SetTrackerAction implements Action1 {
    private final TrackerStorage storage;

    SetTrackerAction(TrackerStorage trackerStorage) {
        this.storage = trackerStorage;
    }

    private static Action1 newInstance(TrackerStorage trackerStorage) {
        return new SetTrackerAction(trackerStorage);
    }

    /**
     * A new action per storage, since the storage is captured state.
     */
    public static Action1 create(TrackerStorage trackerStorage) {
        return new SetTrackerAction(trackerStorage);
    }

    @Override
    public void call(Object obj) {
        // An item that is not a Tracker throws ClassCastException before anything is stored.
        this.storage.setTracker((Tracker) obj);
    }
}
