/*
 * Applies TrackerManager.applyLogOnError with the stored message to the whole upstream Observable
 * and returns the result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class LogOnErrorTransformer implements Transformer {
    private final String message;

    LogOnErrorTransformer(String message) {
        this.message = message;
    }

    private static Transformer get(String message) {
        return new LogOnErrorTransformer(message);
    }

    /**
     * Gives a fresh transformer per message, since the message is captured state.
     */
    public static Transformer create(String message) {
        return new LogOnErrorTransformer(message);
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.applyLogOnError(message, (Observable)observable);
    }
}
