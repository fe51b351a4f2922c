package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import c.b.a.x;

import d.c_2;
import d.n;

final class TrackerManagerLambda26 implements n {
    private final TrackerManager manager;
    private final boolean flag;
    private final x alarm;

    private TrackerManagerLambda26(TrackerManager manager, boolean flag, x alarm) {
        this.manager = manager;
        this.flag = flag;
        this.alarm = alarm;
    }

    private static n get(TrackerManager manager, boolean flag, x alarm) {
        return new TrackerManagerLambda26(manager, flag, alarm);
    }

    public static n create(TrackerManager manager, boolean flag, x alarm) {
        return new TrackerManagerLambda26(manager, flag, alarm);
    }

    @Override
    public Object call(Object observable) {
        return manager.lambdaSetAlarmTime96(flag, alarm, (c_2)observable);
    }
}
