/*
 * Checks three calculators against storages that share one Robolectric database: the daily goal
 * from GoalCalculator, the energy and walked distance from TrackerDataCalculator, and the weekly
 * feedback from WeeklyFeedbackHelper. Each test first writes its food, training, tracker, scale or
 * profile data through the storages, and only then asks for the result, which it compares with a
 * hand-worked sum.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CalculatorsTest {

    /**
     * Monday of the current ISO week minus one day, so if today is a Wednesday this is the Sunday
     * three days back; with LAST_MONDAY it spans the last complete week.
     */
    private static final LocalDate LAST_SUNDAY = LocalDate.now().withDayOfWeek(1).minusDays(1);
    private static final LocalDate LAST_MONDAY = LAST_SUNDAY.minusDays(6);

    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLHelper sqlHelper = new SQLHelper(context, "dbProvider");
    private final SimpleDB commonDB = new SimpleDB("commonStorage", context);
    private final TrackerStorage trackerStorage = new TrackerStorage(sqlHelper, new SimpleDB("tracker", context));
    private final ScaleStorage scaleStorage = new ScaleStorage(sqlHelper, new SimpleDB("scale", context), trackerStorage);
    private final CommonStorage commonStorage = new CommonStorage(commonDB, scaleStorage, trackerStorage);
    private final FoodStorage foodStorage = new FoodStorage(sqlHelper);
    private final TrainingStorage trainingStorage = new TrainingStorage(sqlHelper, new SimpleDB("trainingDB", context));

    private void eatWell(LocalDate date) {                             // 84 %: water 24, vegetables 36, fruit 24
        foodStorage.add(FoodEntry.builder(date).halfWaterPortions(8).halfVegetablePortions(6).halfFruitPortions(4).build());
    }

    private void train(LocalDate date, int regular, int simpleExtra, int enduranceMinutes) {
        TrainingEntry entry = new TrainingEntry(date);
        entry.setRegularWorkouts(regular);
        entry.setSimpleExtraWorkouts(simpleExtra);
        entry.setEnduranceMinutesDone(enduranceMinutes);
        trainingStorage.addOrUpdateTrainingEntry(entry);
    }

    @Test
    public void theGoalAveragesWhatTheDayHasThenAddsTheBonus() {
        LocalDate monday = new LocalDate(2024, 3, 11);                 // a training day of the default plan
        LocalDate sunday = monday.minusDays(1);                        // a rest day, before the tracker came
        GoalCalculator calculator = new GoalCalculator(trainingStorage, foodStorage, trackerStorage, context);
        eatWell(monday);
        train(monday, 3, 4, 30);                                       // 60 %, bonus 4 + 10
        trackerStorage.setTrackerAvailable(monday, true);
        trackerStorage.setStepGoal(monday, 10000);
        // The 5000 here, against the 10000-step goal set above, is the 50 in the average below;
        // Sunday gets no tracker mark, so it has no step share.
        trackerStorage.addActivityTrackerDataEntries(Collections.singletonList(TrackerEntry.of(monday, 1500, 2100, 5000, 3.5, 40)));
        eatWell(sunday);
        train(sunday, 0, 0, 45);                                       // bonus 15

        // (84 + 60 + 50) / 3f is 64.67, which rounds to 65, and the bonus of 14 makes 79; dividing
        // by a float keeps the fraction, so Math.round rounds instead of truncating.
        assertEquals(Math.round((84 + 60 + 50) / 3f) + 14, calculator.getGoalByDate(monday));
        // A rest day without the tracker leaves only the food share, so the average is 84 itself,
        // and the 45 endurance minutes add 15, giving 99.
        assertEquals(84 + 15, calculator.getGoalByDate(sunday));
    }

    @Test
    public void trackerValuesComeFromTheProfileTheLatestWeightAndTheStepLength() {
        commonStorage.setPersonalInformationGender(Gender.MALE);
        commonStorage.setPersonalInformationBirthDate(LocalDate.now().minusYears(40));
        commonStorage.setPersonalInformationHeight(180);
        commonStorage.setPersonalInformationStartWeight(90);
        // It is given no storages, yet the gender and weight changes further down change its
        // results, so it reads the current profile at each call.
        TrackerDataCalculator calculator = new TrackerDataCalculator();

        // The expected values follow the Mifflin–St Jeor form, 10 × weight + 6.25 × height − 5 ×
        // age, plus 5 for men or minus 161 for women: 900 + 1125 − 200 + 5 = 1830.
        assertEquals(10 * 90 + 1125 - 200 + 5, calculator.calculateBmr());
        // 10000 steps of 0.72 m are 7200 m, checked as 7.2 km.
        assertEquals(7.2, calculator.calculateWalkedDistance(10000), 1e-9);   // 72 cm steps for 180 cm
        // The active energy adds 0.5 × 90 kg × 7.2 km = 324 to the 1830, giving 2154.
        assertEquals(calculator.calculateBmr() + Math.round(0.5 * 90 * 7.2), calculator.calculateAmr(10000));

        // An 80 kg scale entry from yesterday takes the place of the 90 kg start weight, and the
        // step length set below takes the place of the one derived from height.
        scaleStorage.addScaleMeasurementEntries(Collections.singletonList(ScaleEntry.of(DateTime.now().minusDays(1), 80f)));
        commonStorage.setPersonalInformationGender(Gender.FEMALE);
        trackerStorage.setStepLengthInCm(80);
        // 800 + 1125 − 200 − 161 = 1564, now with the scale weight and the female constant.
        assertEquals(10 * 80 + 1125 - 200 - 161, calculator.calculateBmr());
        assertEquals(8.0, calculator.calculateWalkedDistance(10000), 1e-9);
    }

    @Test
    public void theWeeklyFeedbackCoversLastMondayToLastSundayOnceAWeekHasPassed() {
        WeeklyFeedbackHelper helper = new WeeklyFeedbackHelper(commonStorage, scaleStorage, foodStorage, trackerStorage, trainingStorage);
        commonDB.putString("KEY_SIGNUP_TIMESTAMP", JodaHibernation.fromLocalDate(LAST_MONDAY));
        // A signup on last Monday is not enough; the signup one day earlier below is what makes
        // feedback appear.
        assertNull(helper.getWeeklyFeedback());

        commonDB.putString("KEY_SIGNUP_TIMESTAMP", JodaHibernation.fromLocalDate(LAST_MONDAY.minusDays(1)));
        // A Monday-and-Sunday plan set up weeks before gives two available workouts in last week.
        trainingStorage.addOrUpdatePlan(new TrainingPlan(TrainingType.TOP_BODY, Difficulty.BEGINNER,
                Arrays.asList(WeekDay.MO, WeekDay.SU), LAST_MONDAY.minusWeeks(4)));
        train(LAST_MONDAY, 5, 0, 0);
        train(LAST_SUNDAY, 5, 0, 0);
        eatWell(LAST_MONDAY);
        // Twice the water of eatWell brings this Sunday to 100, so the week's food percentage is
        // (84 + 100) / 2 = 92.
        foodStorage.add(FoodEntry.builder(LAST_SUNDAY).halfWaterPortions(16).halfVegetablePortions(6).halfFruitPortions(4).build());
        eatWell(LAST_SUNDAY.plusDays(1));                              // this week: not counted
        // The first weight, 80 kg, is from the evening before last Monday and the last, 78.5 kg,
        // from last Sunday morning, so 1.5 kg counts as lost.
        scaleStorage.addScaleMeasurementEntries(Arrays.asList(
                ScaleEntry.of(LAST_MONDAY.minusDays(1).toDateTimeAtStartOfDay().plusHours(20), 80f),
                ScaleEntry.of(LAST_SUNDAY.toDateTimeAtStartOfDay().plusHours(8), 78.5f)));

        WeeklyFeedback feedback = helper.getWeeklyFeedback();
        // In order: two plan days, two trained days, two food days, since this week's entry is
        // left out, and 92.
        assertEquals(Arrays.asList(2, 2, 2, (84 + 100) / 2), Arrays.asList(feedback.availableWorkouts(),
                feedback.doneWorkouts(), feedback.daysOfFoodTracked(), feedback.foodPercentage()));
        assertEquals(1.5, feedback.weightLost(), 1e-6);
    }
}
