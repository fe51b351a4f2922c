package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

import rx.functions.Action1;

final class TrackerManagerLambda7 implements Action1 {
    private static final TrackerManagerLambda7 instance = new TrackerManagerLambda7();

    TrackerManagerLambda7() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTrackerSaved((Tracker) obj);
    }
}
