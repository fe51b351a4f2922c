package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda31 implements n {
    private static final TrackerManagerLambda31 instance = new TrackerManagerLambda31();

    private TrackerManagerLambda31() {
    }

    public static n create() {
        return instance;
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.lambdaOnNextTrueOnErrorFalse113((c_2)observable);
    }
}
