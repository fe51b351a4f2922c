package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import c.b.a.e.a_2;
import c.b.a.v;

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
        final v dayOfWeek = new v().j(value);
        return a_2.a("EEEE").a(dayOfWeek);
    }

    public String getShortWeekday() {
        if (value <= 0 || value > 7) return null;
        final v dayOfWeek = new v().j(value);
        return a_2.a("EE").a(dayOfWeek);
    }
}
