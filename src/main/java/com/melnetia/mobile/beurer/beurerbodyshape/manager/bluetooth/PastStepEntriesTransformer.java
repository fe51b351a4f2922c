/*
 * Lets the TrackerManager instance method applyPastStepEntries be attached with compose by passing
 * it the full upstream Observable.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class PastStepEntriesTransformer implements Transformer {
    private final TrackerManager manager;

    PastStepEntriesTransformer(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new PastStepEntriesTransformer(manager);
    }

    /**
     * Each call builds a new transformer around the given manager.
     */
    public static Transformer create(TrackerManager manager) {
        return new PastStepEntriesTransformer(manager);
    }

    @Override
    public Object call(Object observable) {
        // The Observable returned by the manager replaces the upstream.
        return manager.applyPastStepEntries((Observable)observable);
    }
}
