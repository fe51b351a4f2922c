package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

import java.text.NumberFormat;

/**
 * Formats dates and times for the screens and converts the metric values the app stores
 * (kilograms, centimetres, kilometres) into the units the user chose.
 */
public class Localizer {

    private static final double POUNDS_PER_KILOGRAM = 2.20462262;
    private static final double CENTIMETERS_PER_INCH = 2.54;
    private static final int INCHES_PER_FOOT = 12;
    private static final double MILES_PER_KILOMETER = 0.621371192;

    private final Context context;

    public Localizer(Context context) {
        this.context = context;
    }

    /** Feet and inches, {feet, inches}, of a length in centimetres. */
    public static int[] cmToFeetInch(int cm) {
        final int inches = (int) Math.round(cm / CENTIMETERS_PER_INCH);
        return new int[]{inches / INCHES_PER_FOOT, inches % INCHES_PER_FOOT};
    }

    public static int feetInchToCm(int feet, int inches) {
        return (int) Math.round((feet * INCHES_PER_FOOT + inches) * CENTIMETERS_PER_INCH);
    }

    public static double poundToKilogram(double pounds) {
        return pounds / POUNDS_PER_KILOGRAM;
    }

    public static String getDDMMDate(LocalDate date) {
        return DateTimeFormat.forPattern("dd.MM.").print(date);
    }

    public static String getMMYYDate(LocalDate date) {
        return DateTimeFormat.forPattern("MM/yy").print(date);
    }

    public static String getDDMMYYYYDate(LocalDate date) {
        return DateTimeFormat.forPattern("dd.MM.yyyy").print(date);
    }

    /** Short weekday name, Monday being 1 and Sunday 7. */
    public static String getShortWeekdayByDayAsInt(int day) {
        return WeekDay.byInt(day).getShortWeekday();
    }

    /** Weekday, day and month in the user's locale, as the date header of the tracking screens shows it. */
    public String getDaysMonthTime(LocalDate date) {
        return DateUtils.formatDateTime(context, date.toDateTimeAtStartOfDay().getMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    /** A date with its year and the month's full name, in the user's locale. */
    public String getYMDDateWithoutMothAbbrev(LocalDate date) {
        return DateUtils.formatDateTime(context, date.toDateTimeAtStartOfDay().getMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public String getHHMMTime(LocalTime time) {
        return DateTimeFormat.forPattern(timePattern()).print(time);
    }

    public String getHHMMTime(DateTime time) {
        return DateTimeFormat.forPattern(timePattern()).print(time);
    }

    /** The date and time of the last sync; empty when the device has never synced (null). */
    public String formatSyncTimestamp(DateTime timestamp) {
        if (timestamp == null) {
            return "";
        }
        return getDDMMYYYYDate(timestamp.toLocalDate()) + " " + getHHMMTime(timestamp);
    }

    private String timePattern() {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    public enum WeightUnit {
        KILOGRAM(R.string.unit_kilogram_short, R.string.n_kilogram, 1),
        POUND(R.string.unit_pound_short, R.string.n_pound, POUNDS_PER_KILOGRAM);

        /** The unit's short name. */
        public final int unitShortId;
        /** A value followed by the unit; takes the formatted value. */
        public final int nUnitId;
        private final double perKilogram;

        WeightUnit(int unitShortId, int nUnitId, double perKilogram) {
            this.unitShortId = unitShortId;
            this.nUnitId = nUnitId;
            this.perKilogram = perKilogram;
        }

        public double getLocalizedWeightValue(double kilograms) {
            return kilograms * perKilogram;
        }

        /** The weight, given in kilograms, in this unit and with the unit's name. */
        public String getWeightText(double kilograms, NumberFormat format, Context context) {
            return context.getString(nUnitId, format.format(getLocalizedWeightValue(kilograms)));
        }
    }

    public enum HeightUnit {
        CENTIMETER,
        FEET
    }

    public enum DistanceUnit {
        KILOMETER(R.string.unit_kilometer_short, R.string.n_kilometer, 1),
        MILES(R.string.unit_miles_short, R.string.n_miles, MILES_PER_KILOMETER);

        private final int shortNameId;
        private final int nDistance;
        private final double perKilometer;

        DistanceUnit(int shortNameId, int nDistance, double perKilometer) {
            this.shortNameId = shortNameId;
            this.nDistance = nDistance;
            this.perKilometer = perKilometer;
        }

        public double getLocalizedDistance(double kilometers) {
            return kilometers * perKilometer;
        }

        /** The unit's short name. */
        public int shortNameId() {
            return shortNameId;
        }

        /** A distance followed by the unit; takes the formatted value. */
        public int nDistance() {
            return nDistance;
        }
    }
}
