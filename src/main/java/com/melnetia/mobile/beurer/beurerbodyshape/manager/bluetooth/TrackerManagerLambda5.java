package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import d.c.g;

final class TrackerManagerLambda5 implements g {
    private static final TrackerManagerLambda5 instance = new TrackerManagerLambda5();

    private TrackerManagerLambda5() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((a_2) obj).a();
    }
}
