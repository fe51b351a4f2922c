/*
 * A Func1 that hands each value to TrackerManager.toTrue; create always returns one shared
 * instance that keeps no state.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class ToTrueFunc implements Func1 {
    private static final ToTrueFunc instance = new ToTrueFunc();

    ToTrueFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.toTrue(value);
    }
}
