package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.error.BleException;

import rx.functions.Func1;
import rx.Observable;

final class TrackerManagerLambda22 implements Func1 {
    private static final TrackerManagerLambda22 instance = new TrackerManagerLambda22();

    TrackerManagerLambda22() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object exception) {
        return Observable.error((Throwable)(BleException)exception);
    }
}
