package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda28 implements n {
    private final TrackerManager manager;

    private TrackerManagerLambda28(TrackerManager manager) {
        this.manager = manager;
    }

    private static n get(TrackerManager manager) {
        return new TrackerManagerLambda28(manager);
    }

    public static n create(TrackerManager manager) {
        return new TrackerManagerLambda28(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaGetPastStepEntries103((c_2)observable);
    }
}
