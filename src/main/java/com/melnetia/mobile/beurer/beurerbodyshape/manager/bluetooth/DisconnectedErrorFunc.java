/*
 * Shared stateless Func1 that maps each Void item to the result of
 * TrackerManager.disconnectedError.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class DisconnectedErrorFunc implements Func1 {
    private static final DisconnectedErrorFunc instance = new DisconnectedErrorFunc();

    DisconnectedErrorFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // Only null survives the Void cast.
        return TrackerManager.disconnectedError((Void)value);
    }
}
