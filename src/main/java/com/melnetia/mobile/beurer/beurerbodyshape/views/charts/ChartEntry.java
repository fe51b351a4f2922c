package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import auto.parcel.AutoParcel;

import c.b.a.v;

@AutoParcel
abstract public class ChartEntry implements Comparable<ChartEntry> {

    public static ChartEntry of(v localDate, float value) {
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
    abstract public v getLocalDate();

    @Override
    public int compareTo(ChartEntry another) {
        return this.getLocalDate().a(another.getLocalDate());
    }
}
