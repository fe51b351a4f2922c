package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import rx.functions.Func1;

final class TrackerManagerLambda5 implements Func1 {
    private static final TrackerManagerLambda5 instance = new TrackerManagerLambda5();

    TrackerManagerLambda5() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((a_2) obj).a();
    }
}
