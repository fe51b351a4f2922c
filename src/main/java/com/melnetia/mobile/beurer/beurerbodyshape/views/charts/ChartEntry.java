/*
 * Immutable chart point pairing a local date with a float value; AutoParcel generates the
 * implementation. Entries sort by date alone, so two entries on the same day compare as equal.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import auto.parcel.AutoParcel;

import org.joda.time.LocalDate;

@AutoParcel
abstract public class ChartEntry implements Comparable<ChartEntry> {

    public static ChartEntry of(LocalDate localDate, float value) {
        // The generated constructor takes the value first and the date second.
        return new AutoParcel_ChartEntry(value, localDate);
    }

    /**
     * Get value.
     *
     * @return value
     */
    abstract public float getValue();

    /**
     * Get date.
     *
     * @return local date
     */
    abstract public LocalDate getLocalDate();

    @Override
    public int compareTo(ChartEntry another) {
        return this.getLocalDate().compareTo(another.getLocalDate());
    }
}
