package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;

import d.c.a_2;

final class TrackerManagerLambda57 implements a_2 {
    private final TrackerManager manager;
    private final TrackerSettings settings;

    private TrackerManagerLambda57(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        this.manager = trackerManager;
        this.settings = trackerSettings;
    }

    private static a_2 newInstance(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        return new TrackerManagerLambda57(trackerManager, trackerSettings);
    }

    public static a_2 create(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        return new TrackerManagerLambda57(trackerManager, trackerSettings);
    }

    @Override
    public void call() {
        this.manager.saveSettings(this.settings);
    }
}
