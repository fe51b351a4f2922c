/*
 * Parcelable value holder for one week's summary figures: weight lost, available and done
 * workouts, whether a tracker is available, average steps, food percentage, step goal and days of
 * food tracked. All eight are primitives, so the constructor stores them without checks.
 * writeToParcel boxes each value and writes it with writeValue. The Parcel constructor reads the
 * values back in the same order and unboxes them, so the two sequences must stay in step. The
 * accessors are protected, so only subclasses and code in this package can read the values.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_WeeklyFeedback extends WeeklyFeedback {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public AutoParcel_WeeklyFeedback createFromParcel(Parcel in) {
            return new AutoParcel_WeeklyFeedback(in);
        }

        @Override // android.os.Parcelable.Creator
        public AutoParcel_WeeklyFeedback[] newArray(int size) {
            return new AutoParcel_WeeklyFeedback[size];
        }
    };
    /**
     * Passed to every readValue call in the Parcel constructor.
     */
    private static final ClassLoader CL = AutoParcel_WeeklyFeedback.class.getClassLoader();
    private final int availableWorkouts;
    private final long averageSteps;
    private final int daysOfFoodTracked;
    private final int doneWorkouts;
    private final int foodPercentage;
    private final int stepGoal;
    private final boolean trackerAvailable;
    private final double weightLost;

    /**
     * Stores every value as given, with no range or sign check.
     */
    AutoParcel_WeeklyFeedback(double weightLost2, int availableWorkouts2, int doneWorkouts2, boolean trackerAvailable2, long averageSteps2, int foodPercentage2, int stepGoal2, int daysOfFoodTracked2) {
        this.weightLost = weightLost2;
        this.availableWorkouts = availableWorkouts2;
        this.doneWorkouts = doneWorkouts2;
        this.trackerAvailable = trackerAvailable2;
        this.averageSteps = averageSteps2;
        this.foodPercentage = foodPercentage2;
        this.stepGoal = stepGoal2;
        this.daysOfFoodTracked = daysOfFoodTracked2;
    }

    AutoParcel_WeeklyFeedback(Parcel in) {
        // Reads eight values in the order Double, Integer, Integer, Boolean, Long, Integer,
        // Integer, Integer, matching writeToParcel. A null value fails at unboxing with
        // NullPointerException, and a value of another type fails the cast with
        // ClassCastException.
        this(((Double) in.readValue(CL)).doubleValue(), ((Integer) in.readValue(CL)).intValue(), ((Integer) in.readValue(CL)).intValue(), ((Boolean) in.readValue(CL)).booleanValue(), ((Long) in.readValue(CL)).longValue(), ((Integer) in.readValue(CL)).intValue(), ((Integer) in.readValue(CL)).intValue(), ((Integer) in.readValue(CL)).intValue());
    }

    @Override
    protected double weightLost() {
        return this.weightLost;
    }

    @Override
    protected int availableWorkouts() {
        return this.availableWorkouts;
    }

    @Override
    protected int doneWorkouts() {
        return this.doneWorkouts;
    }

    @Override
    protected boolean trackerAvailable() {
        return this.trackerAvailable;
    }

    @Override
    protected long averageSteps() {
        return this.averageSteps;
    }

    @Override
    protected int foodPercentage() {
        return this.foodPercentage;
    }

    @Override
    protected int stepGoal() {
        return this.stepGoal;
    }

    @Override
    protected int daysOfFoodTracked() {
        return this.daysOfFoodTracked;
    }

    @Override // java.lang.Object
    public String toString() {
        return "WeeklyFeedback{weightLost=" + this.weightLost + ", availableWorkouts=" + this.availableWorkouts + ", doneWorkouts=" + this.doneWorkouts + ", trackerAvailable=" + this.trackerAvailable + ", averageSteps=" + this.averageSteps + ", foodPercentage=" + this.foodPercentage + ", stepGoal=" + this.stepGoal + ", daysOfFoodTracked=" + this.daysOfFoodTracked + "}";
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WeeklyFeedback) {
            WeeklyFeedback that = (WeeklyFeedback) o;
            // weightLost is compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0.
            // All other fields are compared with ==.
            if (Double.doubleToLongBits(this.weightLost) == Double.doubleToLongBits(that.weightLost()) && this.availableWorkouts == that.availableWorkouts() && this.doneWorkouts == that.doneWorkouts() && this.trackerAvailable == that.trackerAvailable() && this.averageSteps == that.averageSteps() && this.foodPercentage == that.foodPercentage() && this.stepGoal == that.stepGoal() && this.daysOfFoodTracked == that.daysOfFoodTracked()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.weightLost);
        // Starts from 1000003 XOR the folded weightLost bits, then for each later field multiplies
        // by 1000003 and XORs that field in. trackerAvailable contributes 1231 for true and 1237
        // for false, as Boolean.hashCode does. averageSteps is folded from 64 to 32 bits by XORing
        // its halves.
        return ((((((((((((((1000003 ^ ((int) ((doubleToLongBits >>> 32) ^ doubleToLongBits))) * 1000003) ^ this.availableWorkouts) * 1000003) ^ this.doneWorkouts) * 1000003) ^ (this.trackerAvailable ? 1231 : 1237)) * 1000003) ^ ((int) ((this.averageSteps >>> 32) ^ this.averageSteps))) * 1000003) ^ this.foodPercentage) * 1000003) ^ this.stepGoal) * 1000003) ^ this.daysOfFoodTracked;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Double.valueOf(this.weightLost));
        dest.writeValue(Integer.valueOf(this.availableWorkouts));
        dest.writeValue(Integer.valueOf(this.doneWorkouts));
        dest.writeValue(Boolean.valueOf(this.trackerAvailable));
        dest.writeValue(Long.valueOf(this.averageSteps));
        dest.writeValue(Integer.valueOf(this.foodPercentage));
        dest.writeValue(Integer.valueOf(this.stepGoal));
        dest.writeValue(Integer.valueOf(this.daysOfFoodTracked));
    }
}
