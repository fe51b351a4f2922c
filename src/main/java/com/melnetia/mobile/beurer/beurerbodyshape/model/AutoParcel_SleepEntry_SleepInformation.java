/*
 * Immutable pair of a sleep mode and a sleep time, both required to be non-null at construction.
 * equals and hashCode combine both values, so two records with an equal mode and time are
 * interchangeable.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.DateTime;

final class AutoParcel_SleepEntry_SleepInformation extends SleepEntry.SleepInformation {
    private final SleepEntry.SleepMode sleepMode;
    private final DateTime sleepTime;

    /**
     * Rejects a null mode first and then a null time, each with its own NullPointerException
     * message.
     */
    AutoParcel_SleepEntry_SleepInformation(SleepEntry.SleepMode sleepMode2, DateTime sleepTime2) {
        if (sleepMode2 != null) {
            this.sleepMode = sleepMode2;
            if (sleepTime2 != null) {
                this.sleepTime = sleepTime2;
                return;
            }
            throw new NullPointerException("Null sleepTime");
        }
        throw new NullPointerException("Null sleepMode");
    }

    @Override
    public SleepEntry.SleepMode sleepMode() {
        return this.sleepMode;
    }

    @Override
    public DateTime sleepTime() {
        return this.sleepTime;
    }

    public String toString() {
        return "SleepInformation{sleepMode=" + this.sleepMode + ", sleepTime=" + this.sleepTime + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SleepEntry.SleepInformation) {
            SleepEntry.SleepInformation that = (SleepEntry.SleepInformation) o;
            if (this.sleepMode.equals(that.sleepMode()) && this.sleepTime.equals(that.sleepTime())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // XORs the first hash with 1000003, multiplies by 1000003 (wrapping on int overflow), then
        // XORs in the second hash, so swapping the fields changes the result.
        return ((this.sleepMode.hashCode() ^ 1000003) * 1000003) ^ this.sleepTime.hashCode();
    }
}
