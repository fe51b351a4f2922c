package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda30 implements n {
    private final TrackerManager manager;

    private TrackerManagerLambda30(TrackerManager manager) {
        this.manager = manager;
    }

    private static n get(TrackerManager manager) {
        return new TrackerManagerLambda30(manager);
    }

    public static n create(TrackerManager manager) {
        return new TrackerManagerLambda30(manager);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaDoDisconnect110((c_2)observable);
    }
}
