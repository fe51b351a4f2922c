/*
 * Holds one scale measurement: weight, body composition values, BMI, BMR, AMR and the measurement
 * time as epoch milliseconds. The AutoParcel annotation supplies the concrete immutable,
 * parcelable class, and every factory here ends in the nine-argument of. BY_DATE_COMPARATOR sorts
 * entries by time.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.os.Parcelable;

import auto.parcel.AutoParcel;

import org.joda.time.DateTime;

import com.ixreno.device.model.MeasurementData;

import java.util.Comparator;

@AutoParcel
public abstract class ScaleEntry implements Parcelable {

    /**
     * Orders entries by ascending measurement time, comparing the epoch milliseconds with
     * Long.compareTo.
     */
    public static final Comparator<ScaleEntry> BY_DATE_COMPARATOR = (lhs, rhs) -> {
        return lhs.getMeasurementDate().compareTo(rhs.getMeasurementDate());
    };

    public static ScaleEntry of(final DateTime measurementDate, final float weight) {
        // Used for weight-only entries. Every body composition value and BMI is set to -1F and BMR
        // and AMR to -1, so readers must treat -1 as "no value".
        return of(measurementDate.getMillis(), weight, -1F, -1F, -1F, -1F, -1F, -1, -1);
    }

    public static ScaleEntry of(final MeasurementData measurementData) {
        // Passes the timestamp through a Joda DateTime to get epoch milliseconds, and casts the
        // weight to float to match the stored type.
        final Long measurementDate = new DateTime(measurementData.getTimestamp()).getMillis();
        final float weight = (float) measurementData.getWeight();
        final float bodyFatPercentage = measurementData.getBodyFat();
        final float bodyWaterPercentage = measurementData.getWater();
        final float muscleMassPercentage = measurementData.getMuscle();
        final float boneMassPercentage = measurementData.getBone();
        final float bmi = measurementData.getBmi();
        final int bmr = measurementData.getBmr();
        final int amr = measurementData.getAmr();

        return of(measurementDate, weight, bodyFatPercentage, bodyWaterPercentage, muscleMassPercentage, boneMassPercentage, bmi, bmr, amr);
    }

    public static ScaleEntry of(final Long measurementDate, final float weight, final float bodyFatPercentage, final float bodyWaterPercentage, final float muscleMassPercentage, final float boneMassPercentage, final float bmi, final int bmr, final int amr) {
        return new AutoParcel_ScaleEntry(measurementDate, weight, bodyFatPercentage, bodyWaterPercentage, muscleMassPercentage, boneMassPercentage, bmi, bmr, amr);
    }

    public abstract int getAmr();

    public abstract float getBmi();

    public abstract int getBmr();

    public abstract float getBodyFat();

    public abstract float getBone();

    /**
     * Builds a new DateTime on each call from the stored milliseconds, in Joda's default time
     * zone.
     */
    public DateTime getDateTimeMeasurementDate() {
        return new DateTime(this.getMeasurementDate());
    }

    public abstract Long getMeasurementDate();

    public abstract float getMuscle();

    public abstract float getWater();

    public abstract float getWeight();
}
