package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import d.c.b_2;

final class TrackerManagerLambda2 implements b_2 {
    private final TrackerStorage storage;

    private TrackerManagerLambda2(TrackerStorage storage) {
        this.storage = storage;
    }

    private static b_2 get(TrackerStorage storage) {
        return new TrackerManagerLambda2(storage);
    }

    public static b_2 create(TrackerStorage storage) {
        return new TrackerManagerLambda2(storage);
    }

    @Override
    public void call(Object value) {
        TrackerManager.lambdaNew71(storage, (Void)value);
    }
}
