/*
 * Shared action that hands each item, uncast, to TrackerManager.logSetAlarmRequest; any type and
 * null are accepted.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogSetAlarmRequestAction implements Action1 {
    private static final LogSetAlarmRequestAction instance = new LogSetAlarmRequestAction();

    LogSetAlarmRequestAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logSetAlarmRequest(obj);
    }
}
