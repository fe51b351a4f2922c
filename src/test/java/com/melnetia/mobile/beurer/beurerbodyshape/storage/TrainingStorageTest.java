package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay;

import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrainingStorageTest {

    private static final LocalDate MARCH_1 = new LocalDate(2024, 3, 1);
    private static final LocalDate MARCH_10 = new LocalDate(2024, 3, 10);

    private final Context context = RuntimeEnvironment.getApplication();
    private final TrainingStorage storage = new TrainingStorage(new SQLHelper(context, "dbProvider"), new SimpleDB("trainingDB", context));

    @Test
    public void theLatestPlanSetUpToTheDateApplies() {
        storage.addOrUpdatePlan(new TrainingPlan(TrainingType.TOP_BODY, Difficulty.BEGINNER, Arrays.asList(WeekDay.FR, WeekDay.TU), MARCH_1));
        storage.addOrUpdatePlan(new TrainingPlan(TrainingType.BOTTOM_BODY, Difficulty.ADVANCED, Arrays.asList(WeekDay.SA), MARCH_10));

        TrainingPlan beforeTheSecond = storage.getPlanForDate(MARCH_10.minusDays(1));
        assertEquals(TrainingType.TOP_BODY, beforeTheSecond.getType());
        assertEquals(Arrays.asList(WeekDay.TU, WeekDay.FR), beforeTheSecond.getDaysOfTraining());
        assertEquals(TrainingType.BOTTOM_BODY, storage.getPlanForDate(MARCH_10).getType());
        assertEquals(true, storage.getPlanForDate(MARCH_10).isTrainingDay(new LocalDate(2024, 3, 16)));
    }

    @Test
    public void beforeAnyPlanTheDefaultPlanApplies() {
        storage.addOrUpdatePlan(new TrainingPlan(TrainingType.TOP_BODY, Difficulty.ADVANCED, Arrays.asList(WeekDay.SU), MARCH_10));

        TrainingPlan plan = storage.getPlanForDate(MARCH_1);
        assertEquals(TrainingType.FULL_BODY, plan.getType());
        assertEquals(Difficulty.BEGINNER, plan.getDifficulty());
        assertEquals(Arrays.asList(WeekDay.MO, WeekDay.WE, WeekDay.FR), plan.getDaysOfTraining());
    }

    @Test
    public void setsAlternateBetweenAAndBForEachPlanKind() {
        assertEquals(WorkoutDay.SetType.A, storage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));

        storage.saveInvertedSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY);
        assertEquals(WorkoutDay.SetType.B, storage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
        assertEquals(WorkoutDay.SetType.A, storage.getNextSetType(Difficulty.ADVANCED, TrainingType.FULL_BODY));

        storage.saveInvertedSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY);
        assertEquals(WorkoutDay.SetType.A, storage.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
    }
}
