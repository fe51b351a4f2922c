/*
 * Computes a day's goal percentage from food, step and training progress plus a training bonus,
 * and picks the text shown for a given result. getGoalByDate reads a date's entries and tracker
 * availability from the three storages. The private getGoal turns missing entries and non-training
 * days into numbers, and the static getGoal averages them. A value of -1 marks steps or training
 * as not counted, which drops that part from the average instead of scoring it zero. The two
 * overview methods map a result onto the same eight bands, one returning content strings and one
 * returning headline strings.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;

import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public class GoalCalculator {

    private final TrainingStorage trainingStorage;
    private final FoodStorage foodStorage;
    private final TrackerStorage trackerStorage;
    private final Context context;

    public GoalCalculator(TrainingStorage trainingStorage, FoodStorage foodStorage, TrackerStorage trackerStorage,
                          Context context) {
        this.trainingStorage = trainingStorage;
        this.foodStorage = foodStorage;
        this.trackerStorage = trackerStorage;
        this.context = context;
    }

    /**
     * Calculates goal based on given data in %
     *
     * @param foodPercentage        reached goal for food.
     * @param stepPercentageReached reached goal for number of steps.
     * @param trainingPercentage    reached goal for training
     * @return goal in % that user reached regarding all parameters
     */
    public static int getGoal(int foodPercentage, int stepPercentageReached, int trainingPercentage, int bonusPercentage) {
        // Food must be at least 0, steps and training at least -1, and bonus at least 0; anything
        // lower throws IllegalArgumentException before any calculation.
        Preconditions.checkArgument(foodPercentage >= 0,
                "foodPercentage is %s but must be >=0 and <=100", foodPercentage);
        Preconditions.checkArgument(stepPercentageReached >= -1,
                "stepPercentageReached is %s but must be >=0 and <=100", stepPercentageReached);
        Preconditions.checkArgument(trainingPercentage >= -1,
                "trainingPercentage is %s but must be >=-1 and <=100", trainingPercentage);
        Preconditions.checkArgument(bonusPercentage >= 0,
                "bonusPercentage is %s but must be >=0",bonusPercentage);
        // The -1 test runs before clamping, because clamping turns -1 into 0 and the not-counted
        // flag would be lost.
        final boolean trainingAvailable = trainingPercentage != -1;
        final boolean stepsAvailable = stepPercentageReached != -1;
        // Each part is clamped to 0..100, so an entry above its target adds at most 100.
        foodPercentage = Math.min(Math.max(foodPercentage,0),100);
        stepPercentageReached = Math.min(Math.max(0, stepPercentageReached),100);
        trainingPercentage = Math.min(Math.max(0, trainingPercentage),100);
        final int goalBeforeBonus;
        // Example: food 80, training 50 and steps 100 give 230/3 = 76.67, which rounds to 77.
        if (trainingAvailable && stepsAvailable) {//number of steps is available and training day
            goalBeforeBonus= (int) Math.round((foodPercentage + trainingPercentage + stepPercentageReached) / 3f);
        } else if (!trainingAvailable && stepsAvailable) {//no training day and number of steps is available
            // Example: food 80 and steps 45 give 125/2 = 62.5, which Math.round rounds up to 63.
            goalBeforeBonus= (int) Math.round((foodPercentage + stepPercentageReached) / 2f);
        } else if (trainingAvailable) {//training day and number of steps is not available
            goalBeforeBonus= (int) Math.round((foodPercentage + trainingPercentage) / 2f);
        } else {
            // With neither steps nor training counted, the food value alone is the base.
            goalBeforeBonus = foodPercentage;
        }
        // The bonus is added after averaging and is not capped, so results above 100 are possible;
        // for example, 77 plus a bonus of 10 gives 87.
        return goalBeforeBonus + bonusPercentage;
    }

    /**
     * Turns possibly null entries into percentages. A missing food entry counts as 0. Steps are -1
     * when the tracker is unavailable, and 0 when the tracker is available but no entry exists.
     */
    private int getGoal(FoodEntry foodEntry, TrackerEntry trackerEntry, TrainingEntry trainingEntry,
                        LocalDate date, boolean trackerIsAvailableToUser) {
        int foodPercentage = 0;
        int stepsPercentage = 0;
        int trainingPercentage = 0;
        int bonusPercentage = 0;

        if (foodEntry != null) {
            foodPercentage = foodEntry.getPercentageReached();
        }
        if (!trackerIsAvailableToUser) {
            //step goal is only evaluated when tracker is available
            stepsPercentage = -1;
        } else{
            if(trackerEntry!=null) {
                stepsPercentage = trackerEntry.getGoalPercentage(trackerStorage);
                // steps percentage must be always below 100%
                stepsPercentage = Math.min(stepsPercentage, 100);
            }
        }
        //check day for training regarding the training plan
        if (trainingStorage.getPlanForDate(date).isTrainingDay(date)) {
            // This branch runs on a training day according to the plan for the date, and a missing
            // entry there scores 0. On other days, training becomes -1 and is left out of the
            // average.
            if(trainingEntry!=null) {
                trainingPercentage = trainingEntry.getPercentageReached();
            }
        } else {
            //is no training day
            trainingPercentage = -1;
        }
        // The bonus is read whenever an entry exists, even on a non-training day. Example: no
        // training day, tracker unavailable, food 60 and bonus 5 give 60 + 5 = 65.
        if(trainingEntry != null) {
            bonusPercentage=trainingEntry.getBonusPercentage();
        }
        return GoalCalculator.getGoal(foodPercentage, stepsPercentage, trainingPercentage, bonusPercentage);
    }

    /**
     * Reads the food, tracker and training entries and the tracker availability for the date, then
     * combines them through the private getGoal, which handles null entries.
     */
    public int getGoalByDate(LocalDate date) {
        final FoodEntry foodEntry = foodStorage.getByDate(date);
        final TrackerEntry trackerEntry = trackerStorage.getEntryByDate(date);
        final TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(date);
        final boolean trackerIsAvailableToUser = trackerStorage.isTrackerAvailable(date);
        return getGoal(foodEntry, trackerEntry, trainingEntry, date, trackerIsAvailableToUser);
    }

    /**
     * Maps a goal to a content string in the bands 0, 1-24, 25-49, 50-74, 75-99, 100-109, 110-129
     * and 130 or more; a negative goal throws IllegalArgumentException. Example: 105 falls in
     * 100-109 and returns slim_109.
     */
    public String getGoalOverViewContent(int calculatedGoal) {
        final String goalOverViewContent;
        if (calculatedGoal == 0) {
            goalOverViewContent = context.getString(R.string.slim_0);
        } else if (calculatedGoal > 0 && calculatedGoal <= 24) {
            goalOverViewContent = context.getString(R.string.slim_24);
        } else if (calculatedGoal > 24 && calculatedGoal <= 49) {
            goalOverViewContent = context.getString(R.string.slim_49);
        } else if (calculatedGoal > 49 && calculatedGoal <= 74) {
            goalOverViewContent = context.getString(R.string.slim_74);
        } else if (calculatedGoal > 74 && calculatedGoal <= 99) {
            goalOverViewContent = context.getString(R.string.slim_99);
        } else if (calculatedGoal > 99 && calculatedGoal <= 109) {
            goalOverViewContent = context.getString(R.string.slim_109);
        } else if (calculatedGoal > 109 && calculatedGoal <= 129) {
            goalOverViewContent = context.getString(R.string.slim_129);
        } else if (calculatedGoal >= 130) {
            goalOverViewContent = context.getString(R.string.slim_130);
        } else {
            throw new IllegalArgumentException("progress=" + calculatedGoal + " not covered");
        }

        return goalOverViewContent;
    }

    /**
     * Uses the same bands as getGoalOverViewContent but returns the fat_ headline strings, so the
     * two texts for one goal always come from the same band.
     */
    public String getGoalOverViewHeadline(int calculatedGoal) {
        final String goalOverViewHeadline;
        if (calculatedGoal == 0) {
            goalOverViewHeadline = context.getString(R.string.fat_0);
        } else if (calculatedGoal > 0 && calculatedGoal <= 24) {
            goalOverViewHeadline = context.getString(R.string.fat_24);
        } else if (calculatedGoal > 24 && calculatedGoal <= 49) {
            goalOverViewHeadline = context.getString(R.string.fat_49);
        } else if (calculatedGoal > 49 && calculatedGoal <= 74) {
            goalOverViewHeadline = context.getString(R.string.fat_74);
        } else if (calculatedGoal > 74 && calculatedGoal <= 99) {
            goalOverViewHeadline = context.getString(R.string.fat_99);
        } else if (calculatedGoal > 99 && calculatedGoal <= 109) {
            goalOverViewHeadline = context.getString(R.string.fat_109);
        } else if (calculatedGoal > 109 && calculatedGoal <= 129) {
            goalOverViewHeadline = context.getString(R.string.fat_129);
        } else if (calculatedGoal >= 130) {
            goalOverViewHeadline = context.getString(R.string.fat_130);
        } else {
            throw new IllegalArgumentException("progress=" + calculatedGoal + " not covered");
        }
        return goalOverViewHeadline;
    }


}
