package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import rx.functions.Action1;

final class TrackerManagerLambda38 implements Action1 {
    private static final TrackerManagerLambda38 instance = new TrackerManagerLambda38();

    TrackerManagerLambda38() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object value) {
        TrackerManager.logDiscoveredDevice((a_2)value);
    }
}
