package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda27 implements n {
    private final TrackerManager manager;

    private TrackerManagerLambda27(TrackerManager manager) {
        this.manager = manager;
    }

    private static n get(TrackerManager manager) {
        return new TrackerManagerLambda27(manager);
    }

    public static n create(TrackerManager manager) {
        return new TrackerManagerLambda27(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaGetTodaysStepEntry99((c_2)observable);
    }
}
