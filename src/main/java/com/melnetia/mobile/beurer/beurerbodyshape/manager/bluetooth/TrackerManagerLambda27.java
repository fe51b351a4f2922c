package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class TrackerManagerLambda27 implements Transformer {
    private final TrackerManager manager;

    TrackerManagerLambda27(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new TrackerManagerLambda27(manager);
    }

    public static Transformer create(TrackerManager manager) {
        return new TrackerManagerLambda27(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.applyTodaysStepEntry((Observable)observable);
    }
}
