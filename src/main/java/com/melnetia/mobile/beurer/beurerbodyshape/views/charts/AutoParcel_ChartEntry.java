/*
 * Immutable pairing of a float measurement with its calendar date that rejects a null date and
 * compares equal to any ChartEntry with the same value bits and date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import org.joda.time.LocalDate;

final class AutoParcel_ChartEntry extends ChartEntry {

    private final float value;
    private final LocalDate localDate;

    AutoParcel_ChartEntry(float value, LocalDate localDate) {
        this.value = value;
        // Because the date is never null, equals and hashCode can call its methods without checks.
        if (localDate == null) {
            throw new NullPointerException("Null localDate");
        }
        this.localDate = localDate;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public LocalDate getLocalDate() {
        return localDate;
    }

    @Override
    public String toString() {
        return "ChartEntry{"
             + "value=" + value + ", "
             + "localDate=" + localDate
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ChartEntry) {
            ChartEntry that = (ChartEntry) o;
            // Comparing raw float bits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, which
            // matches the bits hashCode uses.
            return (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.getValue()))
                 && (this.localDate.equals(that.getLocalDate()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The value bits are mixed with a fixed constant and multiplied by a prime before the date
        // hash is folded in, so equal entries get equal hashes.
        int h = (Float.floatToIntBits(value) ^ 0x000F4243);
        h *= 1000003;
        h ^= localDate.hashCode();
        return h;
    }

}
