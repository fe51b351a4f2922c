package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda34 implements n {
    private final int timeout;

    private TrackerManagerLambda34(int timeout) {
        this.timeout = timeout;
    }

    private static n get(int timeout) {
        return new TrackerManagerLambda34(timeout);
    }

    public static n create(int timeout) {
        return new TrackerManagerLambda34(timeout);
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.lambdaSingleTimeout119(timeout, (c_2)observable);
    }
}
