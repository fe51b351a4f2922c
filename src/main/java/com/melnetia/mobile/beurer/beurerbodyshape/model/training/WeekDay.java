/*
 * Names the seven weekdays with ISO numbers from 1 for Monday to 7 for Sunday, converts numbers
 * back to constants, and formats localized day names through Joda-Time.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.LocalDate;

public enum WeekDay {
    MO(1),
    TU(2),
    WE(3),
    TH(4),
    FR(5),
    SA(6),
    SU(7);

    private final int value;

    WeekDay(final int value) {
        this.value = value;
    }

    public static WeekDay byInt(final int value) {
        for (final WeekDay weekday : WeekDay.values()) {
            if (weekday.value == value)
                return weekday;
        }

        throw new IllegalArgumentException("Invalid weekday=" + value);
    }

    public int getValue() {
        return value;
    }

    public String getWeekday() {
        if (value <= 0 || value > 7) return null;
        // withDayOfWeek moves today's date to that weekday in the current week; pattern EEEE
        // prints the full name and EE the short form, both in the default locale.
        final LocalDate dayOfWeek = new LocalDate().withDayOfWeek(value);
        return DateTimeFormat.forPattern("EEEE").print(dayOfWeek);
    }

    public String getShortWeekday() {
        if (value <= 0 || value > 7) return null;
        final LocalDate dayOfWeek = new LocalDate().withDayOfWeek(value);
        return DateTimeFormat.forPattern("EE").print(dayOfWeek);
    }
}
