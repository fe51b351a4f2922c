/*
 * Abstract daily food record: a date plus counts of half portions of water, snacks, soft drinks,
 * vegetables and fruit, filled in through the Builder interface. validate bounds each count, and
 * hasValues tells whether any count is set. getPercentageReached turns the counts into a 0 to 100
 * score by summing four partial scores: water, snacks and soft drinks together, vegetables, and
 * fruit.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;

public abstract class FoodEntry {
    /**
     * Upper limits that validate repeats as literals: 40 half portions for water and 20 for each
     * of the others.
     */
    public static final int MAX_HALF_FRUIT_PORTIONS = 20;
    public static final int MAX_HALF_SNACK_PORTIONS = 20;
    public static final int MAX_HALF_SOFT_DRINK_PORTIONS = 20;
    public static final int MAX_HALF_VEGETABLE_PORTIONS = 20;
    public static final int MAX_HALF_WATER_PORTIONS = 40;

    public interface Builder {
        FoodEntry build();

        Builder dateOfConsuming(LocalDate dateValue);

        Builder halfFruitPortions(int i);

        Builder halfSnackPortions(int i);

        Builder halfSoftDrinkPortions(int i);

        Builder halfVegetablePortions(int i);

        Builder halfWaterPortions(int i);
    }

    public abstract LocalDate dateOfConsuming();

    public abstract int halfFruitPortions();

    public abstract int halfSnackPortions();

    public abstract int halfSoftDrinkPortions();

    public abstract int halfVegetablePortions();

    public abstract int halfWaterPortions();

    public static Builder builder(LocalDate forDate) {
        // Starts a builder for the given date with every count set to zero.
        return new AutoParcel_FoodEntry.Builder().dateOfConsuming(forDate).halfSnackPortions(0).halfWaterPortions(0).halfSoftDrinkPortions(0).halfFruitPortions(0).halfVegetablePortions(0);
    }

    public static Builder builder(FoodEntry foodEntry) {
        // Copies all six values from an existing entry into a new builder, so single counts can be
        // changed before build.
        return new AutoParcel_FoodEntry.Builder().dateOfConsuming(foodEntry.dateOfConsuming()).halfSnackPortions(foodEntry.halfSnackPortions()).halfWaterPortions(foodEntry.halfWaterPortions()).halfSoftDrinkPortions(foodEntry.halfSoftDrinkPortions()).halfFruitPortions(foodEntry.halfFruitPortions()).halfVegetablePortions(foodEntry.halfVegetablePortions());
    }

    public boolean hasValues() {
        // Ignores the date; any non-zero count, including a negative one, gives true.
        return halfFruitPortions() != 0 || halfWaterPortions() != 0 || halfSnackPortions() != 0 || halfVegetablePortions() != 0 || halfSoftDrinkPortions() != 0;
    }

    public void validate() {
        // Throws IllegalArgumentException at the first count outside its range, checking from
        // water through to soft drinks.
        Preconditions.checkArgument(halfWaterPortions() >= 0);
        Preconditions.checkArgument(halfWaterPortions() <= 40);
        Preconditions.checkArgument(halfSnackPortions() >= 0);
        Preconditions.checkArgument(halfSnackPortions() <= 20);
        Preconditions.checkArgument(halfVegetablePortions() >= 0);
        Preconditions.checkArgument(halfVegetablePortions() <= 20);
        Preconditions.checkArgument(halfFruitPortions() >= 0);
        Preconditions.checkArgument(halfFruitPortions() <= 20);
        Preconditions.checkArgument(halfSoftDrinkPortions() >= 0);
        Preconditions.checkArgument(halfSoftDrinkPortions() <= 20);
    }

    public int getPercentageReached() {
        // Does not call validate, and clamps the sum to 0..100. Example: 10 water gives 24 + 4 =
        // 28, 3 snack or drink gives -12, 4 vegetable gives 24 and 6 fruit gives 24, for a total
        // of 64.
        return Math.min(Math.max(0, getPercentageByHalfWaterPortions() + getPercentageByHalfSnackAndSoftDrinkPortions() + getPercentageByHalfVegetablePortions() + getPercentageByHalfFruitPortions()), 100);
    }

    private int getPercentageByHalfWaterPortions() {
        // Water earns 3 points per half portion up to 8 (24 points), then 2 each up to 16 (40
        // points), and is capped at 40.
        if (halfWaterPortions() <= 8) {
            return halfWaterPortions() * 3;
        }
        if (halfWaterPortions() <= 16) {
            return ((halfWaterPortions() - 8) * 2) + 24;
        }
        return 40;
    }

    private int getPercentageByHalfSnackAndSoftDrinkPortions() {
        int portions = halfSnackPortions() + halfSoftDrinkPortions();
        if (portions <= 2) {
            // Up to 2 half portions cost 3 points each, and each one beyond that costs 6, so 2
            // gives -6 and 4 gives -6 - 12 = -18.
            return portions * -3;
        }
        int i = portions + -2;
        return (i * -6) - 6;
    }

    private int getPercentageByHalfVegetablePortions() {
        if (halfVegetablePortions() <= 6) {
            return halfVegetablePortions() * 6;
        }
        return 36;
    }

    private int getPercentageByHalfFruitPortions() {
        if (halfFruitPortions() <= 4) {
            return halfFruitPortions() * 6;
        }
        if (halfFruitPortions() > 4 && halfFruitPortions() <= 8) {
            return 24;
        }
        // Above 8 half portions, each extra one takes 3 points off 24, so 12 gives 12 and 20 gives
        // -12.
        return 24 - ((halfFruitPortions() - 8) * 3);
    }
}
