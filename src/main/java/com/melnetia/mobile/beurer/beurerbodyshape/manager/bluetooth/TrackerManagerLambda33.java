package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TrackerManagerLambda33 implements Transformer {
    private final String message;

    TrackerManagerLambda33(String message) {
        this.message = message;
    }

    private static Transformer get(String message) {
        return new TrackerManagerLambda33(message);
    }

    public static Transformer create(String message) {
        return new TrackerManagerLambda33(message);
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.applyLogOnError(message, (Observable)observable);
    }
}
