/*
 * Formats each LocalDate into a display string through the held Localizer's getDaysMonthTime.
 * SleepFragment maps the current date through it before SetDateTextAction puts the result into the
 * header date text.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

import rx.functions.Func1;

final class FormatDayMonthFunc implements Func1 {
    private final Localizer localizer;

    private FormatDayMonthFunc(Localizer localizer) {
        this.localizer = localizer;
    }

    private static Func1 get$Lambda(Localizer localizer) {
        return new FormatDayMonthFunc(localizer);
    }

    public static Func1 lambdaFactory$(Localizer localizer) {
        return new FormatDayMonthFunc(localizer);
    }

    @Override
    public Object call(Object obj) {
        return this.localizer.getDaysMonthTime((LocalDate) obj);
    }
}
