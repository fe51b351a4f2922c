/*
 * Wraps an incoming BleException in an Observable that fails at once with it; create returns one
 * shared stateless instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.error.BleException;

import rx.functions.Func1;
import rx.Observable;

final class BleExceptionErrorFunc implements Func1 {
    private static final BleExceptionErrorFunc instance = new BleExceptionErrorFunc();

    BleExceptionErrorFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object exception) {
        // A value that is not a BleException throws ClassCastException here, and no Rx error is
        // produced.
        return Observable.error((Throwable)(BleException)exception);
    }
}
