/*
 * Tests the storages against a Robolectric database: food entries round-trip and are scored,
 * training plans are picked by date, set types toggle per plan kind and scale entries are looked
 * up by day. Each test builds fresh storages on one SQLHelper, and because the food helper always
 * writes the same day, each call replaces the entry before it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay.SetType;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoragesTest {

    private static final LocalDate MARCH_1 = new LocalDate(2024, 3, 1);
    private static final LocalDate MARCH_10 = new LocalDate(2024, 3, 10);

    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLHelper sqlHelper = new SQLHelper(context, "dbProvider");
    private final FoodStorage foodStorage = new FoodStorage(sqlHelper);
    private final TrainingStorage trainingStorage = new TrainingStorage(sqlHelper, new SimpleDB("trainingDB", context));
    private final TrackerStorage trackerStorage = new TrackerStorage(sqlHelper, new SimpleDB("tracker", context));
    private final ScaleStorage scaleStorage = new ScaleStorage(sqlHelper, new SimpleDB("scale", context), trackerStorage);

    /**
     * Writes a day with the given half portions and returns what storage then holds for that day,
     * so the checks see the stored values rather than the built object.
     */
    private FoodEntry food(int water, int vegetables, int fruit, int snacks, int softDrinks) {
        foodStorage.add(FoodEntry.builder(MARCH_1).halfWaterPortions(water).halfVegetablePortions(vegetables)
                .halfFruitPortions(fruit).halfSnackPortions(snacks).halfSoftDrinkPortions(softDrinks).build());
        return foodStorage.getByDate(MARCH_1);
    }

    @Test
    public void foodPortionsKeepTheirColumnsAndAnEmptyDayIsRemoved() {
        FoodEntry read = food(3, 5, 7, 2, 1);
        assertEquals(Arrays.asList(3, 5, 7, 2, 1), Arrays.asList(read.halfWaterPortions(), read.halfVegetablePortions(),
                read.halfFruitPortions(), read.halfSnackPortions(), read.halfSoftDrinkPortions()));

        // The all-zero entry replaces the one written above and the day drops out of getAll,
        // though getByDate still returns an entry without values.
        assertFalse(food(0, 0, 0, 0, 0).hasValues());
        assertEquals(0, foodStorage.getAll().size());
    }

    @Test
    public void foodPercentageAddsWaterVegetablesAndFruitLessSweetsWithinZeroAndHundred() {
        // One snack and one soft drink take 6 off 84, giving 78.
        assertEquals(24 + 36 + 24 - 6, food(8, 6, 4, 1, 1).getPercentageReached());
        // With two snacks and one soft drink the deduction is 12: 86 − 12 = 74.
        assertEquals(32 + 36 + 18 - 12, food(12, 9, 10, 2, 1).getPercentageReached());
        // The sum passes 100 and is capped at 100.
        assertEquals(100, food(40, 20, 8, 0, 0).getPercentageReached());
        // Only deductions would give a negative score, which is raised to 0.
        assertEquals(0, food(0, 0, 0, 10, 10).getPercentageReached());
    }

    @Test
    public void theTrainingPlanIsTheLatestSetUpToTheDateElseTheDefault() {
        trainingStorage.addOrUpdatePlan(new TrainingPlan(TrainingType.TOP_BODY, Difficulty.BEGINNER, Arrays.asList(WeekDay.FR, WeekDay.TU), MARCH_1));
        trainingStorage.addOrUpdatePlan(new TrainingPlan(TrainingType.BOTTOM_BODY, Difficulty.ADVANCED, Arrays.asList(WeekDay.SA), MARCH_10));

        // The day before MARCH_10 still uses the MARCH_1 plan, and its days come back in week
        // order although they were given as Friday, Tuesday.
        assertEquals(Arrays.asList(WeekDay.TU, WeekDay.FR), trainingStorage.getPlanForDate(MARCH_10.minusDays(1)).getDaysOfTraining());
        // The checked day is a Saturday, the only day of the plan from MARCH_10.
        assertTrue(trainingStorage.getPlanForDate(MARCH_10).isTrainingDay(new LocalDate(2024, 3, 16)));
        // Before the first stored plan the default Monday, Wednesday, Friday plan applies.
        assertEquals(Arrays.asList(WeekDay.MO, WeekDay.WE, WeekDay.FR), trainingStorage.getPlanForDate(MARCH_1.minusDays(1)).getDaysOfTraining());
    }

    @Test
    public void setsAlternateBetweenAAndBForEachPlanKind() {
        // With nothing saved the next set is A; each save flips the set for its own difficulty and
        // type only, so the ADVANCED plan stays at A.
        assertEquals(SetType.A, trainingStorage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
        trainingStorage.saveInvertedSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY);
        assertEquals(SetType.B, trainingStorage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
        assertEquals(SetType.A, trainingStorage.getNextSetType(Difficulty.ADVANCED, TrainingType.FULL_BODY));
        trainingStorage.saveInvertedSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY);
        assertEquals(SetType.A, trainingStorage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
    }

    @Test
    public void theClosestScaleEntryIsTheLatestNotAfterTheDate() {
        scaleStorage.addScaleMeasurementEntries(Arrays.asList(ScaleEntry.of(new DateTime(2024, 3, 5, 20, 0), 79.5f),
                ScaleEntry.of(new DateTime(2024, 3, 1, 8, 0), 81f), ScaleEntry.of(new DateTime(2024, 3, 5, 7, 0), 80f),
                ScaleEntry.of(new DateTime(2024, 3, 9, 7, 0), 78f)));

        // The 20:00 entry wins over the 07:00 one on the same day, so the whole day counts as not
        // after the date, while the entry four days later is ignored.
        assertEquals(79.5f, scaleStorage.getClosestEntryByDate(new LocalDate(2024, 3, 5)).getWeight(), 0f);
        // No entry lies on or before a day that precedes all of them, so the result is null.
        assertNull(scaleStorage.getClosestEntryByDate(new LocalDate(2024, 2, 29)));
    }
}
