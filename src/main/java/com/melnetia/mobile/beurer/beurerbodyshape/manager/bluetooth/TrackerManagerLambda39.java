package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda39 implements Func1 {
    private static final TrackerManagerLambda39 instance = new TrackerManagerLambda39();

    TrackerManagerLambda39() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.toTrue(value);
    }
}
