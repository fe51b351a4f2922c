/*
 * Groups sleep samples under one date, each sample being a sleep mode at a point in time.
 * SleepMode.sleepBySleepRecord turns raw record codes into modes. sleepTimeByMode adds up the
 * samples of one mode into a duration, counting each sample as ten minutes. Entries compare by
 * date and samples by time, so sorting puts both in chronological order.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import auto.parcel.AutoParcel;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.jalravia.ble.model.SleepRecord;

import timber.log.Timber;

import java.util.List;

@AutoParcel
public abstract class SleepEntry implements Comparable<SleepEntry> {

    /**
     * Id for entries that have not been given one, used by the two-argument of.
     */
    private static final long ID_UNKNOWN = -1L;

    public static SleepEntry of(final LocalDate date, final List<SleepInformation> sleepInformations) {
        return of(date, sleepInformations, ID_UNKNOWN);
    }

    public static SleepEntry of(final LocalDate date, final List<SleepInformation> sleepInformations, final long id) {
        // ImmutableList.copyOf takes a snapshot of the caller's list, so later changes to that
        // list do not reach the entry. It throws on null elements.
        return new AutoParcel_SleepEntry(date, id, ImmutableList.copyOf(sleepInformations));
    }

    public abstract LocalDate date();

    public boolean hasAnyEntries() {
        return !sleepInformations().isEmpty();
    }

    public abstract long id();

    public abstract ImmutableList<SleepInformation> sleepInformations();

    /**
     * Counts the samples with the given mode, treats each as 10 minutes and normalizes the total
     * into hours and minutes. For example, 45 DEEP samples give 450 minutes, which becomes a
     * Period of 7 hours 30 minutes. No matching samples give a zero period.
     */
    public Period sleepTimeByMode(final SleepMode mode) {
        final int sleepTimeSum = Collections2.filter(sleepInformations(), information -> information.sleepMode() == mode)
                .size() * 10;
        return Minutes.minutes(sleepTimeSum)
                .toPeriod()
                .normalizedStandard();
    }

    @Override
    public int compareTo(final SleepEntry another) {
        return date().compareTo(another.date());
    }

    @AutoParcel
    public static abstract class SleepInformation implements Comparable<SleepInformation> {

        public static SleepInformation of(final SleepMode sleepMode, final DateTime sleepTime) {
            return new AutoParcel_SleepEntry_SleepInformation(sleepMode, sleepTime);
        }

        public abstract SleepMode sleepMode();

        public abstract DateTime sleepTime();

        @Override
        public int compareTo(final SleepInformation another) {
            return sleepTime().compareTo(another.sleepTime());
        }
    }

    public static enum SleepMode {
        DEEP,
        LIGHT,
        AWAKE;

        /**
         * Code 0 maps to LIGHT and 1 to DEEP. Any other code, including 2, is logged and returns
         * null, so callers must handle a null result. A null record throws a NullPointerException
         * from checkNotNull.
         */
        public static SleepMode sleepBySleepRecord(final SleepRecord sleepRecord) {
            Preconditions.checkNotNull(sleepRecord);
            final SleepMode sleepMode;
            final int code = sleepRecord.getMode();
            switch (code) {
                case 0:
                    sleepMode = LIGHT;
                    break;
                case 1:
                    sleepMode = DEEP;
                    break;
                case 3:
                    // record mode 3 is treated as awake
                    sleepMode = AWAKE;
                    break;
                default:
                    Timber.w("Not implemented sleepMode %s", code);
                    sleepMode = null;
            }
            return sleepMode;
        }
    }
}
