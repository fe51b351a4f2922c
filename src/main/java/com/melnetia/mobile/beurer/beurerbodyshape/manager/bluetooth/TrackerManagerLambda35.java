package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda35 implements b_2 {
    private final String message;

    private TrackerManagerLambda35(String message) {
        this.message = message;
    }

    private static b_2 get(String message) {
        return new TrackerManagerLambda35(message);
    }

    public static b_2 create(String message) {
        return new TrackerManagerLambda35(message);
    }

    @Override
    public void call(Object throwable) {
        TrackerManager.lambdaNull117(message, (Throwable)throwable);
    }
}
