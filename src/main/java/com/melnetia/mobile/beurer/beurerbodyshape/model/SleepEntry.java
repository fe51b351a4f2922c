package com.melnetia.mobile.beurer.beurerbodyshape.model;

import auto.parcel.AutoParcel;

import c.b.a.LocalDate;
import c.b.a.ac;
import c.b.a.b_2;
import c.b.a.y;

import com.a.a.a.Preconditions;
import com.a.a.b.f;
import com.a.a.b.j;
import com.jalravia.ble.model.SleepRecord;

import e.a.a_2;

import java.util.List;

public abstract class SleepEntry implements Comparable<SleepEntry> {

    private static final long ID_UNKNOWN = -1L;

    public static SleepEntry of(final LocalDate date, final List<SleepInformation> sleepInformations) {
        return of(date, sleepInformations, ID_UNKNOWN);
    }

    public static SleepEntry of(final LocalDate date, final List<SleepInformation> sleepInformations, final long id) {
        return new AutoParcel_SleepEntry(date, id, j.a(sleepInformations));
    }

    public abstract LocalDate date();

    public boolean hasAnyEntries() {
        return !sleepInformations().isEmpty();
    }

    public abstract long id();

    public abstract j<SleepInformation> sleepInformations();

    public ac sleepTimeByMode(final SleepMode mode) {
        final int sleepTimeSum = f.a(sleepInformations(), information -> information.sleepMode() == mode)
                .size() * 10;
        return y.a(sleepTimeSum)
                .f()
                .k();
    }

    @Override
    public int compareTo(final SleepEntry another) {
        return date().a(another.date());
    }

    @AutoParcel
    public static abstract class SleepInformation implements Comparable<SleepInformation> {

        public static SleepInformation of(final SleepMode sleepMode, final b_2 sleepTime) {
            return new AutoParcel_SleepEntry_SleepInformation(sleepMode, sleepTime);
        }

        public abstract SleepMode sleepMode();

        public abstract b_2 sleepTime();

        @Override
        public int compareTo(final SleepInformation another) {
            return sleepTime().b(another.sleepTime());
        }
    }

    public static enum SleepMode {
        DEEP,
        LIGHT,
        AWAKE;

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
                    a_2.d("Not implemented sleepMode %s", code);
                    sleepMode = null;
            }
            return sleepMode;
        }
    }
}
