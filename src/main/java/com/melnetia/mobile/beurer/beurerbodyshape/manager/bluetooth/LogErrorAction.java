/*
 * Holds one message and passes it with each received Throwable to TrackerManager.logError; each
 * message needs its own instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogErrorAction implements Action1 {
    private final String message;

    LogErrorAction(String message) {
        this.message = message;
    }

    private static Action1 get(String message) {
        return new LogErrorAction(message);
    }

    public static Action1 create(String message) {
        return new LogErrorAction(message);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable item fails this cast with ClassCastException.
        TrackerManager.logError(message, (Throwable)throwable);
    }
}
