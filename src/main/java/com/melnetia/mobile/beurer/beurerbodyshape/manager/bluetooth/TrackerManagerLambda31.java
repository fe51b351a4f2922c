package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TrackerManagerLambda31 implements Transformer {
    private static final TrackerManagerLambda31 instance = new TrackerManagerLambda31();

    TrackerManagerLambda31() {
    }

    public static Transformer create() {
        return instance;
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.applyNextTrueOnErrorFalse((Observable)observable);
    }
}
