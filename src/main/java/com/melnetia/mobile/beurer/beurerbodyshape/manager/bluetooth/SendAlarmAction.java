/*
 * Captures a manager, an enabled flag and an alarm time, then sends them through
 * TrackerManager.sendAlarm when called.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.LocalTime;

import rx.functions.Action0;

final class SendAlarmAction implements Action0 {
    private final TrackerManager manager;
    private final boolean enabled;
    private final LocalTime alarm;

    /**
     * z becomes enabled; the alarm is passed as given, with no null check.
     */
    SendAlarmAction(TrackerManager trackerManager, boolean z, LocalTime alarm) {
        this.manager = trackerManager;
        this.enabled = z;
        this.alarm = alarm;
    }

    private static Action0 newInstance(TrackerManager trackerManager, boolean z, LocalTime alarm) {
        return new SendAlarmAction(trackerManager, z, alarm);
    }

    public static Action0 create(TrackerManager trackerManager, boolean z, LocalTime alarm) {
        return new SendAlarmAction(trackerManager, z, alarm);
    }

    @Override
    public void call() {
        // The values fixed at construction are sent, so later changes by the caller are not seen.
        this.manager.sendAlarm(this.enabled, this.alarm);
    }
}
