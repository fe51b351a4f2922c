/*
 * Turns each DateTime into a display string with the held Localizer's formatSyncTimestamp.
 * SleepFragment applies it to the distinct last-sync times on the main thread and passes the
 * string to SetSyncTimeStampTextAction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import org.joda.time.DateTime;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

import rx.functions.Func1;

final class FormatSyncTimestampFunc implements Func1 {
    private final Localizer localizer;

    private FormatSyncTimestampFunc(Localizer localizer) {
        this.localizer = localizer;
    }

    private static Func1 get$Lambda(Localizer localizer) {
        return new FormatSyncTimestampFunc(localizer);
    }

    public static Func1 lambdaFactory$(Localizer localizer) {
        return new FormatSyncTimestampFunc(localizer);
    }

    @Override
    public Object call(Object obj) {
        return this.localizer.formatSyncTimestamp((DateTime) obj);
    }
}
