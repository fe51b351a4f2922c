/*
 * An immutable scale measurement that can be parcelled: a timestamp, six float readings and two
 * int readings. writeToParcel writes the values in constructor order, and the Parcel constructor
 * reads them back in that same order through CREATOR. The two sides must stay in step, and any
 * field added to one side must be added to the other at the same position.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_ScaleEntry extends ScaleEntry {
    /**
     * The Android Parcelable hook that rebuilds entries from a Parcel. newArray sizes arrays for
     * the framework.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public AutoParcel_ScaleEntry createFromParcel(Parcel in) {
            return new AutoParcel_ScaleEntry(in);
        }

        @Override // android.os.Parcelable.Creator
        public AutoParcel_ScaleEntry[] newArray(int size) {
            return new AutoParcel_ScaleEntry[size];
        }
    };
    /**
     * The class loader handed to readValue when it restores each boxed value.
     */
    private static final ClassLoader CL = AutoParcel_ScaleEntry.class.getClassLoader();
    private final int amr;
    private final float bmi;
    private final int bmr;
    private final float bodyFat;
    private final float bone;
    private final Long measurementDate;
    private final float muscle;
    private final float water;
    private final float weight;

    /**
     * Parameter order (date, weight, bodyFat, water, muscle, bone, bmi, bmr, amr) differs from the
     * field declaration order, and it is this order that both the parcel methods follow.
     */
    AutoParcel_ScaleEntry(Long measurementDate2, float weight2, float bodyFat2, float water2, float muscle2, float bone2, float bmi2, int bmr2, int amr2) {
        if (measurementDate2 != null) {
            this.measurementDate = measurementDate2;
            this.weight = weight2;
            this.bodyFat = bodyFat2;
            this.water = water2;
            this.muscle = muscle2;
            this.bone = bone2;
            this.bmi = bmi2;
            this.bmr = bmr2;
            this.amr = amr2;
            return;
        }
        // Rejecting a null timestamp means the non-null value always reaches writeToParcel and
        // equals.
        throw new NullPointerException("Null measurementDate");
    }

    private AutoParcel_ScaleEntry(Parcel in) {
        // Reads nine values in the order writeToParcel wrote them. Because writeValue stores
        // floats as Float and ints as Integer, the casts match only if both methods keep the same
        // order. A mismatch throws ClassCastException, or a NullPointerException when a null is
        // unboxed.
        this((Long) in.readValue(CL), ((Float) in.readValue(CL)).floatValue(), ((Float) in.readValue(CL)).floatValue(), ((Float) in.readValue(CL)).floatValue(), ((Float) in.readValue(CL)).floatValue(), ((Float) in.readValue(CL)).floatValue(), ((Float) in.readValue(CL)).floatValue(), ((Integer) in.readValue(CL)).intValue(), ((Integer) in.readValue(CL)).intValue());
    }

    @Override
    public int getAmr() {
        return this.amr;
    }

    @Override
    public float getBmi() {
        return this.bmi;
    }

    @Override
    public int getBmr() {
        return this.bmr;
    }

    @Override
    public float getBodyFat() {
        return this.bodyFat;
    }

    @Override
    public float getBone() {
        return this.bone;
    }

    @Override
    public Long getMeasurementDate() {
        return this.measurementDate;
    }

    @Override
    public float getMuscle() {
        return this.muscle;
    }

    @Override
    public float getWater() {
        return this.water;
    }

    @Override
    public float getWeight() {
        return this.weight;
    }

    public String toString() {
        return "ScaleEntry{measurementDate=" + this.measurementDate + ", weight=" + this.weight + ", bodyFat=" + this.bodyFat + ", water=" + this.water + ", muscle=" + this.muscle + ", bone=" + this.bone + ", bmi=" + this.bmi + ", bmr=" + this.bmr + ", amr=" + this.amr + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScaleEntry) {
            ScaleEntry that = (ScaleEntry) o;
            // Compares floats by their bit patterns, so NaN equals NaN while 0.0f and -0.0f
            // differ. This keeps equals consistent with hashCode, which uses the same bits.
            if (this.measurementDate.equals(that.getMeasurementDate()) && Float.floatToIntBits(this.weight) == Float.floatToIntBits(that.getWeight()) && Float.floatToIntBits(this.bodyFat) == Float.floatToIntBits(that.getBodyFat()) && Float.floatToIntBits(this.water) == Float.floatToIntBits(that.getWater()) && Float.floatToIntBits(this.muscle) == Float.floatToIntBits(that.getMuscle()) && Float.floatToIntBits(this.bone) == Float.floatToIntBits(that.getBone()) && Float.floatToIntBits(this.bmi) == Float.floatToIntBits(that.getBmi()) && this.bmr == that.getBmr() && this.amr == that.getAmr()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Folds every field in by XOR and then multiplying by 1000003, in the same order as
        // equals, with floats taken as their bit patterns, so equal entries always hash alike.
        return ((((((((((((((((this.measurementDate.hashCode() ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.weight)) * 1000003) ^ Float.floatToIntBits(this.bodyFat)) * 1000003) ^ Float.floatToIntBits(this.water)) * 1000003) ^ Float.floatToIntBits(this.muscle)) * 1000003) ^ Float.floatToIntBits(this.bone)) * 1000003) ^ Float.floatToIntBits(this.bmi)) * 1000003) ^ this.bmr) * 1000003) ^ this.amr;
    }

    /**
     * Zero, because the entry holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Each writeValue stores a type tag along with the value, and that tag is
     * what lets the Parcel constructor read the values back as boxed objects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.measurementDate);
        dest.writeValue(this.weight);
        dest.writeValue(this.bodyFat);
        dest.writeValue(this.water);
        dest.writeValue(this.muscle);
        dest.writeValue(this.bone);
        dest.writeValue(this.bmi);
        dest.writeValue(this.bmr);
        dest.writeValue(this.amr);
    }
}
