/*
 * Shared stateless transformer that passes the whole upstream Observable to
 * TrackerManager.applyNextTrueOnErrorFalse and returns the result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class NextTrueOnErrorFalseTransformer implements Transformer {
    private static final NextTrueOnErrorFalseTransformer instance = new NextTrueOnErrorFalseTransformer();

    NextTrueOnErrorFalseTransformer() {
    }

    public static Transformer create() {
        return instance;
    }

    @Override
    public Object call(Object observable) {
        // A non-Observable argument fails the cast.
        return TrackerManager.applyNextTrueOnErrorFalse((Observable)observable);
    }
}
