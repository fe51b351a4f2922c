/*
 * Binds a manager, a flag and an alarm time, then applies TrackerManager.applySetAlarmTime to the
 * whole upstream Observable.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.LocalTime;

import rx.Observable;
import rx.Observable.Transformer;

final class SetAlarmTimeTransformer implements Transformer {
    private final TrackerManager manager;
    private final boolean flag;
    private final LocalTime alarm;

    SetAlarmTimeTransformer(TrackerManager manager, boolean flag, LocalTime alarm) {
        this.manager = manager;
        this.flag = flag;
        this.alarm = alarm;
    }

    private static Transformer get(TrackerManager manager, boolean flag, LocalTime alarm) {
        return new SetAlarmTimeTransformer(manager, flag, alarm);
    }

    /**
     * A new transformer per call, since all three values are captured state.
     */
    public static Transformer create(TrackerManager manager, boolean flag, LocalTime alarm) {
        return new SetAlarmTimeTransformer(manager, flag, alarm);
    }

    @Override
    public Object call(Object observable) {
        // Argument order differs from the fields: flag, alarm, then the Observable; a
        // non-Observable argument fails the cast.
        return manager.applySetAlarmTime(flag, alarm, (Observable)observable);
    }
}
