/*
 * An immutable value for one day's food record: a date plus five portion counts kept in halves. It
 * is made only through the nested Builder, whose build checks that every property was set before
 * it calls the private constructor. equals and hashCode cover all six values, so two entries with
 * the same date and counts are interchangeable as map keys or in sets, whatever FoodEntry
 * implementation each one is.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

final class AutoParcel_FoodEntry extends FoodEntry {
    private final LocalDate dateOfConsuming;
    private final int halfFruitPortions;
    private final int halfSnackPortions;
    private final int halfSoftDrinkPortions;
    private final int halfVegetablePortions;
    private final int halfWaterPortions;

    /**
     * The date is the only reference field, so it is the only one that needs a null check; the int
     * counts cannot be null.
     */
    private AutoParcel_FoodEntry(LocalDate dateOfConsuming2, int halfFruitPortions2, int halfSnackPortions2, int halfSoftDrinkPortions2, int halfVegetablePortions2, int halfWaterPortions2) {
        if (dateOfConsuming2 != null) {
            this.dateOfConsuming = dateOfConsuming2;
            this.halfFruitPortions = halfFruitPortions2;
            this.halfSnackPortions = halfSnackPortions2;
            this.halfSoftDrinkPortions = halfSoftDrinkPortions2;
            this.halfVegetablePortions = halfVegetablePortions2;
            this.halfWaterPortions = halfWaterPortions2;
            return;
        }
        // Reached only when the date is null. Throwing here means dateOfConsuming() never returns
        // null, and equals and hashCode can dereference the date freely.
        throw new NullPointerException("Null dateOfConsuming");
    }

    @Override
    public LocalDate dateOfConsuming() {
        return this.dateOfConsuming;
    }

    @Override
    public int halfFruitPortions() {
        return this.halfFruitPortions;
    }

    @Override
    public int halfSnackPortions() {
        return this.halfSnackPortions;
    }

    @Override
    public int halfSoftDrinkPortions() {
        return this.halfSoftDrinkPortions;
    }

    @Override
    public int halfVegetablePortions() {
        return this.halfVegetablePortions;
    }

    @Override
    public int halfWaterPortions() {
        return this.halfWaterPortions;
    }

    public String toString() {
        return "FoodEntry{dateOfConsuming=" + this.dateOfConsuming + ", halfFruitPortions=" + this.halfFruitPortions + ", halfSnackPortions=" + this.halfSnackPortions + ", halfSoftDrinkPortions=" + this.halfSoftDrinkPortions + ", halfVegetablePortions=" + this.halfVegetablePortions + ", halfWaterPortions=" + this.halfWaterPortions + "}";
    }

    /**
     * Reads the other side through FoodEntry's accessors, not its fields, so any FoodEntry with
     * the same date and counts compares equal, not only instances of this class.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FoodEntry) {
            FoodEntry that = (FoodEntry) o;
            if (this.dateOfConsuming.equals(that.dateOfConsuming()) && this.halfFruitPortions == that.halfFruitPortions() && this.halfSnackPortions == that.halfSnackPortions() && this.halfSoftDrinkPortions == that.halfSoftDrinkPortions() && this.halfVegetablePortions == that.halfVegetablePortions() && this.halfWaterPortions == that.halfWaterPortions()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Folds each field in turn by XOR and then multiplying by 1000003, in the same order
        // equals checks them. Equal entries therefore hash alike, and swapping two counts, such as
        // fruit 2 with snack 3 against fruit 3 with snack 2, usually gives a different hash.
        return ((((((((((this.dateOfConsuming.hashCode() ^ 1000003) * 1000003) ^ this.halfFruitPortions) * 1000003) ^ this.halfSnackPortions) * 1000003) ^ this.halfSoftDrinkPortions) * 1000003) ^ this.halfVegetablePortions) * 1000003) ^ this.halfWaterPortions;
    }

    /**
     * Collects the values one setter at a time; each setter overwrites any earlier value and
     * returns the builder, so calls can be chained in any order.
     */
    static final class Builder implements FoodEntry.Builder {
        private LocalDate dateOfConsuming;
        /**
         * Boxed Integer fields let build tell a property that was never set (null) apart from one
         * set to 0.
         */
        private Integer halfFruitPortions;
        private Integer halfSnackPortions;
        private Integer halfSoftDrinkPortions;
        private Integer halfVegetablePortions;
        private Integer halfWaterPortions;

        Builder() {
        }

        @Override
        public FoodEntry.Builder dateOfConsuming(LocalDate dateOfConsuming) {
            // Passing null here leaves the date unset, so build will report it as missing.
            this.dateOfConsuming = dateOfConsuming;
            return this;
        }

        @Override
        public FoodEntry.Builder halfFruitPortions(int halfFruitPortions) {
            this.halfFruitPortions = halfFruitPortions;
            return this;
        }

        @Override
        public FoodEntry.Builder halfSnackPortions(int halfSnackPortions) {
            this.halfSnackPortions = halfSnackPortions;
            return this;
        }

        @Override
        public FoodEntry.Builder halfSoftDrinkPortions(int halfSoftDrinkPortions) {
            this.halfSoftDrinkPortions = halfSoftDrinkPortions;
            return this;
        }

        @Override
        public FoodEntry.Builder halfVegetablePortions(int halfVegetablePortions) {
            this.halfVegetablePortions = halfVegetablePortions;
            return this;
        }

        @Override
        public FoodEntry.Builder halfWaterPortions(int halfWaterPortions) {
            this.halfWaterPortions = halfWaterPortions;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new entry from the current values.
         */
        @Override
        public FoodEntry build() {
            // Gathers every missing name before throwing, so one failure lists them all. For
            // example, setting only the date and halfFruitPortions gives "Missing required
            // properties: halfSnackPortions halfSoftDrinkPortions halfVegetablePortions
            // halfWaterPortions".
            String missing = "";
            if (this.dateOfConsuming == null) {
                missing = missing + " dateOfConsuming";
            }
            if (this.halfFruitPortions == null) {
                missing = missing + " halfFruitPortions";
            }
            if (this.halfSnackPortions == null) {
                missing = missing + " halfSnackPortions";
            }
            if (this.halfSoftDrinkPortions == null) {
                missing = missing + " halfSoftDrinkPortions";
            }
            if (this.halfVegetablePortions == null) {
                missing = missing + " halfVegetablePortions";
            }
            if (this.halfWaterPortions == null) {
                missing = missing + " halfWaterPortions";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // All values were checked above, so unboxing the Integers here cannot throw.
            return new AutoParcel_FoodEntry(this.dateOfConsuming, this.halfFruitPortions, this.halfSnackPortions, this.halfSoftDrinkPortions, this.halfVegetablePortions, this.halfWaterPortions);
        }
    }
}
