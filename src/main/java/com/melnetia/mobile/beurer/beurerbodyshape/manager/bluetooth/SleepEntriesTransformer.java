/*
 * Lets a stream pass through TrackerManager.applySleepEntries by way of RxJava's compose, with the
 * manager bound at construction so that each call goes to that one instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class SleepEntriesTransformer implements Transformer {
    private final TrackerManager manager;

    SleepEntriesTransformer(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new SleepEntriesTransformer(manager);
    }

    public static Transformer create(TrackerManager manager) {
        return new SleepEntriesTransformer(manager);
    }

    @Override
    public Object call(Object observable) {
        // Casts the raw argument to Observable, so any other input throws ClassCastException, and
        // returns whatever the manager gives back.
        return manager.applySleepEntries((Observable)observable);
    }
}
