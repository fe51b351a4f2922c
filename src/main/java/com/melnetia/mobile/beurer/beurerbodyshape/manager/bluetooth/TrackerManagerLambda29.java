package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda29 implements n {
    private final TrackerManager manager;

    private TrackerManagerLambda29(TrackerManager manager) {
        this.manager = manager;
    }

    private static n get(TrackerManager manager) {
        return new TrackerManagerLambda29(manager);
    }

    public static n create(TrackerManager manager) {
        return new TrackerManagerLambda29(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaGetSleepEntries107((c_2)observable);
    }
}
