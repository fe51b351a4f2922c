/*
 * Holds a single non-null LocalDate as a SleepActivity.Essence and moves it across a Parcel. Both
 * the public constructor and the Parcel constructor run the same null check. writeToParcel and the
 * Parcel constructor must read and write the same single value, in the same order.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;

final class AutoParcel_SleepActivity_Essence extends SleepActivity.Essence {

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public AutoParcel_SleepActivity_Essence createFromParcel(Parcel parcel) {
            return new AutoParcel_SleepActivity_Essence(parcel);
        }

        public AutoParcel_SleepActivity_Essence[] newArray(int size) {
            return new AutoParcel_SleepActivity_Essence[size];
        }
    };
    /**
     * The class loader handed to readValue so the stored date can be rebuilt.
     */
    private static final ClassLoader CL = AutoParcel_SleepActivity_Essence.class.getClassLoader();
    private final LocalDate date;

    private AutoParcel_SleepActivity_Essence(Parcel in) {
        // A null read from the parcel reaches the check below and throws.
        this((LocalDate) in.readValue(CL));
    }

    AutoParcel_SleepActivity_Essence(LocalDate date) {
        if (date == null) {
            throw new NullPointerException("Null date");
        }
        this.date = date;
    }

    public LocalDate date() {
        return this.date;
    }

    public String toString() {
        return "Essence{date=" + this.date + "}";
    }

    public boolean equals(Object o) {
        // Any Essence with an equal date counts as equal, not only instances of this class.
        return o == this || ((o instanceof SleepActivity.Essence) && this.date.equals(((SleepActivity.Essence) o).date()));
    }

    public int hashCode() {
        // Derived only from the date, so objects that equal each other hash alike.
        return this.date.hashCode() ^ 1000003;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.date);
    }
}
