/*
 * Passes every item, with no type check, to TrackerManager.logSettingsSet; create hands out one
 * shared instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogSettingsSetAction implements Action1 {
    private static final LogSettingsSetAction instance = new LogSettingsSetAction();

    LogSettingsSetAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logSettingsSet(obj);
    }
}
