package com.melnetia.mobile.beurer.beurerbodyshape.model;

import c.b.a.v;

import com.a.a.b.j;

final class AutoParcel_SleepEntry extends SleepEntry {
    private final v date;
    private final long id;
    private final j<SleepEntry.SleepInformation> sleepInformations;

    AutoParcel_SleepEntry(v date2, long id2, j<SleepEntry.SleepInformation> sleepInformations2) {
        if (date2 != null) {
            this.date = date2;
            this.id = id2;
            if (sleepInformations2 != null) {
                this.sleepInformations = sleepInformations2;
                return;
            }
            throw new NullPointerException("Null sleepInformations");
        }
        throw new NullPointerException("Null date");
    }

    @Override
    public v date() {
        return this.date;
    }

    @Override
    public long id() {
        return this.id;
    }

    @Override
    public j<SleepEntry.SleepInformation> sleepInformations() {
        return this.sleepInformations;
    }

    public String toString() {
        return "SleepEntry{date=" + this.date + ", id=" + this.id + ", sleepInformations=" + this.sleepInformations + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SleepEntry) {
            SleepEntry that = (SleepEntry) o;
            if (this.date.equals(that.date()) && this.id == that.id() && this.sleepInformations.equals(that.sleepInformations())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        return ((((int) (((long) (this.date.hashCode() ^ 1000003)) * 1000003)) ^ ((int) (this.id ^ (this.id >>> 32)))) * 1000003) ^ this.sleepInformations.hashCode();
    }
}
