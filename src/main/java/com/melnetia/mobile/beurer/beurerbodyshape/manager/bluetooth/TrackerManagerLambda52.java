package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda52 implements Action1 {
    private static final TrackerManagerLambda52 instance = new TrackerManagerLambda52();

    TrackerManagerLambda52() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logTodaysEntryReceived(obj);
    }
}
