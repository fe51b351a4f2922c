package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.functions.Action1;

final class TrackerManagerLambda8 implements Action1 {
    private final TrackerStorage storage;

    TrackerManagerLambda8(TrackerStorage trackerStorage) {
        this.storage = trackerStorage;
    }

    private static Action1 newInstance(TrackerStorage trackerStorage) {
        return new TrackerManagerLambda8(trackerStorage);
    }

    public static Action1 create(TrackerStorage trackerStorage) {
        return new TrackerManagerLambda8(trackerStorage);
    }

    @Override
    public void call(Object obj) {
        this.storage.setTracker((Tracker) obj);
    }
}
