/*
 * Parcelable value holder for a tracker's address and name, both required to be non-null.
 * writeToParcel writes address then name with writeValue. CREATOR rebuilds an instance through the
 * Parcel constructor, which reads the values back in the same order and passes them to the
 * null-checking constructor.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_Tracker extends Tracker {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public AutoParcel_Tracker createFromParcel(Parcel in) {
            return new AutoParcel_Tracker(in);
        }

        @Override // android.os.Parcelable.Creator
        public AutoParcel_Tracker[] newArray(int size) {
            return new AutoParcel_Tracker[size];
        }
    };
    /**
     * Class loader handed to readValue when values are read back from a parcel.
     */
    private static final ClassLoader CL = AutoParcel_Tracker.class.getClassLoader();
    private final String address;
    private final String name;

    AutoParcel_Tracker(Parcel in) {
        // The reads must follow the write order in writeToParcel. A null read here makes the
        // delegated constructor throw NullPointerException, and a value that is not a String fails
        // the cast with ClassCastException.
        this((String) in.readValue(CL), (String) in.readValue(CL));
    }

    AutoParcel_Tracker(String address2, String name2) {
        if (address2 != null) {
            this.address = address2;
            if (name2 != null) {
                this.name = name2;
                return;
            }
            throw new NullPointerException("Null name");
        }
        throw new NullPointerException("Null address");
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String toString() {
        return "Tracker{address=" + this.address + ", name=" + this.name + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Tracker) {
            Tracker that = (Tracker) o;
            if (this.address.equals(that.getAddress()) && this.name.equals(that.getName())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        return ((this.address.hashCode() ^ 1000003) * 1000003) ^ this.name.hashCode();
    }

    /**
     * Returns 0 because the parcel holds only the two strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.address);
        dest.writeValue(this.name);
    }
}
