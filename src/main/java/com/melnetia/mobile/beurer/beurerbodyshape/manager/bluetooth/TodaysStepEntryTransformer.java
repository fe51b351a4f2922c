/*
 * Lets a stream pass through TrackerManager.applyTodaysStepEntry by way of RxJava's compose, with
 * the manager bound at construction so that each call goes to that instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TodaysStepEntryTransformer implements Transformer {
    private final TrackerManager manager;

    TodaysStepEntryTransformer(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new TodaysStepEntryTransformer(manager);
    }

    public static Transformer create(TrackerManager manager) {
        return new TodaysStepEntryTransformer(manager);
    }

    @Override
    public Object call(Object observable) {
        // Casts the raw argument to Observable, so any other input throws ClassCastException, and
        // returns the manager's result unchanged.
        return manager.applyTodaysStepEntry((Observable)observable);
    }
}
