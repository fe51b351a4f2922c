package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.functions.Action1;

final class TrackerManagerLambda2 implements Action1 {
    private final TrackerStorage storage;

    TrackerManagerLambda2(TrackerStorage storage) {
        this.storage = storage;
    }

    private static Action1 get(TrackerStorage storage) {
        return new TrackerManagerLambda2(storage);
    }

    public static Action1 create(TrackerStorage storage) {
        return new TrackerManagerLambda2(storage);
    }

    @Override
    public void call(Object value) {
        TrackerManager.disableSettingsSync(storage, (Void)value);
    }
}
