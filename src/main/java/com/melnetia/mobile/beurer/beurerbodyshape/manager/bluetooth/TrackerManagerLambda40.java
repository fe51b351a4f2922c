package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda40 implements Func1 {
    private static final TrackerManagerLambda40 instance = new TrackerManagerLambda40();

    TrackerManagerLambda40() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        return TrackerManager.logErrorToFalse((Throwable)throwable);
    }
}
