package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class TrackerManagerLambda33 implements n {
    private final String message;

    private TrackerManagerLambda33(String message) {
        this.message = message;
    }

    private static n get(String message) {
        return new TrackerManagerLambda33(message);
    }

    public static n create(String message) {
        return new TrackerManagerLambda33(message);
    }

    @Override
    public Object call(Object observable) {
        return TrackerManager.lambdaLogOnError118(message, (c_2)observable);
    }
}
