package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.b.b_2;

import d.c.g;
import d.c_2;

final class TrackerManagerLambda22 implements g {
    private static final TrackerManagerLambda22 instance = new TrackerManagerLambda22();

    private TrackerManagerLambda22() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object exception) {
        return c_2.a((Throwable)(b_2)exception);
    }
}
