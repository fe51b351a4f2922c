package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TrackerManagerLambda34 implements Transformer {
    private final int timeout;

    TrackerManagerLambda34(int timeout) {
        this.timeout = timeout;
    }

    private static Transformer get(int timeout) {
        return new TrackerManagerLambda34(timeout);
    }

    public static Transformer create(int timeout) {
        return new TrackerManagerLambda34(timeout);
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.applySingleTimeout(timeout, (Observable)observable);
    }
}
