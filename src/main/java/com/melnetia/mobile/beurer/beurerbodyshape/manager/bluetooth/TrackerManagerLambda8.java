package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import d.c.b_2;

final class TrackerManagerLambda8 implements b_2 {
    private final TrackerStorage storage;

    private TrackerManagerLambda8(TrackerStorage trackerStorage) {
        this.storage = trackerStorage;
    }

    private static b_2 newInstance(TrackerStorage trackerStorage) {
        return new TrackerManagerLambda8(trackerStorage);
    }

    public static b_2 create(TrackerStorage trackerStorage) {
        return new TrackerManagerLambda8(trackerStorage);
    }

    @Override
    public void call(Object obj) {
        this.storage.setTracker((Tracker) obj);
    }
}
