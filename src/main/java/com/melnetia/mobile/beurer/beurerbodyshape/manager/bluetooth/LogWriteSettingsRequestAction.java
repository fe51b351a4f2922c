/*
 * Passes every item, uncast, to TrackerManager.logWriteSettingsRequest; one shared instance from
 * create.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogWriteSettingsRequestAction implements Action1 {
    private static final LogWriteSettingsRequestAction instance = new LogWriteSettingsRequestAction();

    LogWriteSettingsRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logWriteSettingsRequest(obj);
    }
}
