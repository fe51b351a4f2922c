package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.g;

final class TrackerManagerLambda60 implements g {
    private final String name;

    private TrackerManagerLambda60(String str) {
        this.name = str;
    }

    private static g newInstance(String str) {
        return new TrackerManagerLambda60(str);
    }

    public static g create(String str) {
        return new TrackerManagerLambda60(str);
    }

    @Override
    public Object call(Object obj) {
        return TrackerManager.matchDevice(this.name, (a_2) obj);
    }
}
