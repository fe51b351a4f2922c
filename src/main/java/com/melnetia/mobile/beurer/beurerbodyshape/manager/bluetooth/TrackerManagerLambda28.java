package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TrackerManagerLambda28 implements Transformer {
    private final TrackerManager manager;

    TrackerManagerLambda28(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new TrackerManagerLambda28(manager);
    }

    public static Transformer create(TrackerManager manager) {
        return new TrackerManagerLambda28(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.applyPastStepEntries((Observable)observable);
    }
}
