package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import c.b.a.x;

import d.c.a_2;

final class TrackerManagerLambda54 implements a_2 {
    private final TrackerManager manager;
    private final boolean enabled;
    private final x alarm;

    private TrackerManagerLambda54(TrackerManager trackerManager, boolean z, x alarm) {
        this.manager = trackerManager;
        this.enabled = z;
        this.alarm = alarm;
    }

    private static a_2 newInstance(TrackerManager trackerManager, boolean z, x alarm) {
        return new TrackerManagerLambda54(trackerManager, z, alarm);
    }

    public static a_2 create(TrackerManager trackerManager, boolean z, x alarm) {
        return new TrackerManagerLambda54(trackerManager, z, alarm);
    }

    @Override
    public void call() {
        this.manager.applyAlarm(this.enabled, this.alarm);
    }
}
