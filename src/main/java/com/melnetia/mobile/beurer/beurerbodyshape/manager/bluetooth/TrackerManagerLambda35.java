package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class TrackerManagerLambda35 implements Action1 {
    private final String message;

    TrackerManagerLambda35(String message) {
        this.message = message;
    }

    private static Action1 get(String message) {
        return new TrackerManagerLambda35(message);
    }

    public static Action1 create(String message) {
        return new TrackerManagerLambda35(message);
    }

    @Override
    public void call(Object throwable) {
        TrackerManager.logError(message, (Throwable)throwable);
    }
}
