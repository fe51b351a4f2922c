package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class TrackerManagerLambda21 implements Func1 {
    private static final TrackerManagerLambda21 instance = new TrackerManagerLambda21();

    TrackerManagerLambda21() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.disconnectedError((Void)value);
    }
}
