/*
 * Immutable value holder for a sleep entry: a date, a numeric id and an ImmutableList of sleep
 * records. The constructor checks each reference once, so the accessors, toString, equals and
 * hashCode never meet a null. Equality and hashing use all three values.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

import com.google.common.collect.ImmutableList;

final class AutoParcel_SleepEntry extends SleepEntry {
    private final LocalDate date;
    private final long id;
    private final ImmutableList<SleepEntry.SleepInformation> sleepInformations;

    /**
     * Checks date before sleepInformations, so if both are null the exception reads "Null date".
     * The id is a primitive and needs no check.
     */
    AutoParcel_SleepEntry(LocalDate date2, long id2, ImmutableList<SleepEntry.SleepInformation> sleepInformations2) {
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
    public LocalDate date() {
        return this.date;
    }

    @Override
    public long id() {
        return this.id;
    }

    @Override
    public ImmutableList<SleepEntry.SleepInformation> sleepInformations() {
        return this.sleepInformations;
    }

    public String toString() {
        return "SleepEntry{date=" + this.date + ", id=" + this.id + ", sleepInformations=" + this.sleepInformations + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the accessors of any SleepEntry, so an instance can equal an object of
        // another subclass that holds the same values.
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
        // The long cast keeps the same low 32 bits as an int multiply. The id is folded to an int
        // by XORing its high and low halves before it is mixed in.
        return ((((int) (((long) (this.date.hashCode() ^ 1000003)) * 1000003)) ^ ((int) (this.id ^ (this.id >>> 32)))) * 1000003) ^ this.sleepInformations.hashCode();
    }
}
