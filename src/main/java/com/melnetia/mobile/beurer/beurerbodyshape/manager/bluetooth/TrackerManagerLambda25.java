package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;

import d.c_2;
import d.n;

final class TrackerManagerLambda25 implements n {
    private final TrackerManager manager;
    private final TrackerSettings settings;

    private TrackerManagerLambda25(TrackerManager manager, TrackerSettings settings) {
        this.manager = manager;
        this.settings = settings;
    }

    private static n get(TrackerManager manager, TrackerSettings settings) {
        return new TrackerManagerLambda25(manager, settings);
    }

    public static n create(TrackerManager manager, TrackerSettings settings) {
        return new TrackerManagerLambda25(manager, settings);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaWriteTrackerSettings92(settings, (c_2)observable);
    }
}
