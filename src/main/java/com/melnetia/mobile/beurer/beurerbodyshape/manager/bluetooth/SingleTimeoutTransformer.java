/*
 * Adapts TrackerManager.applySingleTimeout into an RxJava Transformer, so a stream can go through
 * it with compose while the timeout stays fixed from construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class SingleTimeoutTransformer implements Transformer {
    private final int timeout;

    SingleTimeoutTransformer(int timeout) {
        this.timeout = timeout;
    }

    private static Transformer get(int timeout) {
        return new SingleTimeoutTransformer(timeout);
    }

    public static Transformer create(int timeout) {
        return new SingleTimeoutTransformer(timeout);
    }

    @Override
    public Object call(Object observable) {
        // The raw Transformer hands in an Object, which is cast to Observable here; any other
        // input throws ClassCastException.
        return TrackerManager.applySingleTimeout(timeout, (Observable)observable);
    }
}
