/*
 * Shared Func1 that maps each Throwable to whatever TrackerManager.logErrorToFalse returns.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class LogErrorToFalseFunc implements Func1 {
    private static final LogErrorToFalseFunc instance = new LogErrorToFalseFunc();

    LogErrorToFalseFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object throwable) {
        // Values that are not Throwable throw ClassCastException.
        return TrackerManager.logErrorToFalse((Throwable)throwable);
    }
}
