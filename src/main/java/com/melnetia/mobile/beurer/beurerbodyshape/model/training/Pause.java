/*
 * Immutable workout pause holding an int duration, used as an entry of a task set and passed
 * between Android components as a Parcelable.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import android.os.Parcel;
import android.os.Parcelable;

public class Pause implements Parcelable, Doable {

    /**
     * Rebuilds a Pause through the private Parcel constructor; the raw Creator type returns
     * Object, so callers cast the result.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(final Parcel source) {
            return new Pause(source);
        }

        @Override
        public Object[] newArray(final int size) {
            return new Pause[size];
        }
    };
    private static final String TAG = Pause.class.getSimpleName();
    private final int duration;

    public Pause(int duration) {
        this.duration = duration;
    }

    private Pause(final Parcel source) {
        // Reads the single int that writeToParcel writes; any added field must be written and read
        // in the same order.
        this.duration = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.duration);
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "[" + TAG + "duration=" + duration + "]";
    }
}
