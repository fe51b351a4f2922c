package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Converts the Joda values the app keeps to the forms it stores (database columns, shared
 * preferences, intent extras) and back. Dates are ISO strings (yyyy-MM-dd), so that the text
 * columns sort and compare in date order; date-times are epoch milliseconds.
 */
public final class JodaHibernation {

    private JodaHibernation() {
    }

    public static String fromLocalDate(LocalDate date) {
        return date.toString();
    }

    public static LocalDate toLocalDate(String date) {
        return LocalDate.parse(date);
    }

    public static String fromLocalTime(LocalTime time) {
        return time.toString();
    }

    public static LocalTime toLocalTime(String time) {
        return LocalTime.parse(time);
    }

    public static long fromDateTime(DateTime dateTime) {
        return dateTime.getMillis();
    }

    public static DateTime toDateTime(long millis) {
        return new DateTime(millis);
    }
}
