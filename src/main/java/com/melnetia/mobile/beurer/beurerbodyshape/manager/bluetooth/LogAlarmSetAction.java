/*
 * Passes each received item, with no cast, to TrackerManager.logAlarmSet, so values of any type
 * are accepted.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Action1;

final class LogAlarmSetAction implements Action1 {
    private static final LogAlarmSetAction instance = new LogAlarmSetAction();

    LogAlarmSetAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.logAlarmSet(obj);
    }
}
