/*
 * Immutable daily activity record: a measurement date plus steps, exercise minutes, kilometres
 * walked, calories burned and a bmr value. The date is the only reference field and the only one
 * checked for null. The numbers are stored as given, with no range check. equals and hashCode
 * cover all six fields.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

final class AutoParcel_TrackerEntry extends TrackerEntry {
    private final int bmr;
    private final int calorieBurned;
    private final LocalDate dateOfMeasurement;
    private final int exerciseMinutes;
    private final double kilometresWalked;
    private final int stepsDone;

    /**
     * Any int or double is accepted, negatives included. A null date throws NullPointerException
     * before any field is assigned.
     */
    AutoParcel_TrackerEntry(LocalDate dateOfMeasurement2, int stepsDone2, int exerciseMinutes2, double kilometresWalked2, int calorieBurned2, int bmr2) {
        if (dateOfMeasurement2 != null) {
            this.dateOfMeasurement = dateOfMeasurement2;
            this.stepsDone = stepsDone2;
            this.exerciseMinutes = exerciseMinutes2;
            this.kilometresWalked = kilometresWalked2;
            this.calorieBurned = calorieBurned2;
            this.bmr = bmr2;
            return;
        }
        throw new NullPointerException("Null dateOfMeasurement");
    }

    @Override
    public LocalDate dateOfMeasurement() {
        return this.dateOfMeasurement;
    }

    @Override
    public int stepsDone() {
        return this.stepsDone;
    }

    @Override
    public int exerciseMinutes() {
        return this.exerciseMinutes;
    }

    @Override
    public double kilometresWalked() {
        return this.kilometresWalked;
    }

    @Override
    public int calorieBurned() {
        return this.calorieBurned;
    }

    @Override
    public int bmr() {
        return this.bmr;
    }

    public String toString() {
        return "TrackerEntry{dateOfMeasurement=" + this.dateOfMeasurement + ", stepsDone=" + this.stepsDone + ", exerciseMinutes=" + this.exerciseMinutes + ", kilometresWalked=" + this.kilometresWalked + ", calorieBurned=" + this.calorieBurned + ", bmr=" + this.bmr + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TrackerEntry) {
            TrackerEntry that = (TrackerEntry) o;
            // Compares kilometres by bit pattern rather than with ==, so NaN equals NaN and 0.0
            // differs from -0.0. This keeps equals consistent with hashCode.
            if (this.dateOfMeasurement.equals(that.dateOfMeasurement()) && this.stepsDone == that.stepsDone() && this.exerciseMinutes == that.exerciseMinutes() && Double.doubleToLongBits(this.kilometresWalked) == Double.doubleToLongBits(that.kilometresWalked()) && this.calorieBurned == that.calorieBurned() && this.bmr == that.bmr()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the 64-bit pattern of kilometres into an int by XORing its high and low halves, as
        // Double.hashCode does, before mixing it in.
        long doubleToLongBits = Double.doubleToLongBits(this.kilometresWalked);
        // Each step XORs the running value with the next field and multiplies by 1000003 with int
        // overflow, so the field order changes the result.
        return ((((((((((this.dateOfMeasurement.hashCode() ^ 1000003) * 1000003) ^ this.stepsDone) * 1000003) ^ this.exerciseMinutes) * 1000003) ^ ((int) ((doubleToLongBits >>> 32) ^ doubleToLongBits))) * 1000003) ^ this.calorieBurned) * 1000003) ^ this.bmr;
    }
}
