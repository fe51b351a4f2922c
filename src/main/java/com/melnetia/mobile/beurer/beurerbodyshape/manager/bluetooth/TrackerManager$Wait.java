package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;
import d.c_2;
import d.n;

// Holds back each upstream value until waitFor emits, then passes the value on.
class TrackerManager$Wait implements n {
    private final c_2 waitFor;
    private int timeOut;

    public TrackerManager$Wait(c_2 observable) {
        this.waitFor = observable;
    }

    public TrackerManager$Wait(c_2 observable, int timeout) {
        this.timeOut = timeout;
        this.waitFor = observable;
    }

    public c_2 call(c_2 observable) {
        return observable.d((g) value -> waitForResult(value));
    }

    @Override
    public Object call(Object o) {
        return call((c_2) o);
    }

    final c_2 waitForResult(Object obj) {
        return this.waitFor.d().e((g) result -> keepFirst(obj, result));
    }

    static Object keepFirst(Object obj, Object obj2) {
        return obj;
    }

    public static TrackerManager$Wait on(c_2 observable) {
        return new TrackerManager$Wait(observable);
    }

    public static TrackerManager$Wait on(c_2 observable, int timeout) {
        return new TrackerManager$Wait(observable, timeout);
    }
}
