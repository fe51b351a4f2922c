package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoodStorageTest {

    private static final LocalDate DAY = new LocalDate(2024, 3, 12);

    private final FoodStorage storage = new FoodStorage(new SQLHelper(RuntimeEnvironment.getApplication(), "dbProvider"));

    /** Stores the day's half portions (water, vegetables, fruit, snacks, soft drinks) and reads the day back. */
    private FoodEntry storeAndRead(int water, int vegetables, int fruit, int snacks, int softDrinks) {
        storage.add(FoodEntry.builder(DAY).halfWaterPortions(water).halfVegetablePortions(vegetables)
                .halfFruitPortions(fruit).halfSnackPortions(snacks).halfSoftDrinkPortions(softDrinks).build());
        return storage.getByDate(DAY);
    }

    @Test
    public void eachPortionKeepsItsOwnColumn() {
        FoodEntry read = storeAndRead(3, 5, 7, 2, 1);

        assertEquals(3, read.halfWaterPortions());
        assertEquals(5, read.halfVegetablePortions());
        assertEquals(7, read.halfFruitPortions());
        assertEquals(2, read.halfSnackPortions());
        assertEquals(1, read.halfSoftDrinkPortions());
        assertEquals(1, storage.getAll().size());
    }

    @Test
    public void aDayWithoutPortionsIsRemoved() {
        storeAndRead(3, 0, 0, 0, 0);
        FoodEntry read = storeAndRead(0, 0, 0, 0, 0);

        assertFalse(read.hasValues());
        assertEquals(0, storage.getAll().size());
    }

    @Test
    public void percentageAddsWaterVegetablesAndFruitLessSweets() {
        // water 8 -> 24, vegetables 6 -> 36, fruit 4 -> 24, two sweets -> -6
        assertEquals(78, storeAndRead(8, 6, 4, 1, 1).getPercentageReached());
        // water 12 -> 32, vegetables over 6 stay 36, fruit 10 -> 18, three sweets -> -12
        assertEquals(74, storeAndRead(12, 9, 10, 2, 1).getPercentageReached());
    }

    @Test
    public void percentageStaysBetweenZeroAndHundred() {
        assertEquals(100, storeAndRead(40, 20, 8, 0, 0).getPercentageReached());
        assertEquals(0, storeAndRead(0, 0, 0, 10, 10).getPercentageReached());
    }
}
