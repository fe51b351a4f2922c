/*
 * Gathers the previous Monday-to-Sunday week's figures from the scale, food, tracker and training
 * stores and passes them to WeeklyFeedback.of. All week boundaries are computed once, when the
 * helper is built, so a long-lived instance keeps describing the week that was last at that
 * moment. getWeeklyFeedback returns null while the sign-up date is after the Sunday before that
 * week. Otherwise each private method reduces one store to a single figure for the feedback.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class WeeklyFeedbackHelper {
    private final LocalDate now = LocalDate.now();
    /**
     * Joda day 1 is Monday, so this is the day before the current week's Monday: three days back
     * on a Wednesday, seven on a Sunday. mon to sat walk back through that finished week, and
     * sundayAWeekAgo is the Sunday before it, ten days back on a Wednesday.
     */
    private final LocalDate lastSunday = now.withDayOfWeek(1).minusDays(1);
    private final LocalDate sat = lastSunday.minusDays(1);
    private final LocalDate fri = sat.minusDays(1);
    private final LocalDate thu = fri.minusDays(1);
    private final LocalDate wed = thu.minusDays(1);
    private final LocalDate tue = wed.minusDays(1);
    private final LocalDate mon = tue.minusDays(1);
    private final LocalDate sundayAWeekAgo = mon.minusDays(1);

    private final CommonStorage commonStorage;
    private final ScaleStorage scaleStorage;
    private final FoodStorage foodStorage;
    private final TrackerStorage trackerStorage;
    private final TrainingStorage trainingStorage;

    public WeeklyFeedbackHelper(CommonStorage commonStorage,
            ScaleStorage scaleStorage,
            FoodStorage foodStorage,
            TrackerStorage trackerStorage,
            TrainingStorage trainingStorage) {
        this.commonStorage = commonStorage;
        this.scaleStorage = scaleStorage;
        this.foodStorage = foodStorage;
        this.trackerStorage = trackerStorage;
        this.trainingStorage = trainingStorage;
    }

    public WeeklyFeedback getWeeklyFeedback() {
        // Feedback requires sign-up on or before sundayAWeekAgo, so the whole summarised week lies
        // after sign-up.
        if (commonStorage.getSignUpTimestamp().compareTo(sundayAWeekAgo) > 0) {
            Timber.i("there are less than 7 days elapsed since signup. No weekly feedback available yet.");
            return null;
        }

        float gewichtDifferenz = getWeightLost();

        int foodPrecentageAverage = getAverageFoodPercentageReached();

        boolean trackerAvailable = trackerStorage.isTrackerAvailable(lastSunday);
        long averageSteps = getAverageStepsDone();
        // The plan in force on lastSunday defines the available workout days; doneWorkouts counts
        // only those days that have a training entry.
        List<WeekDay> daysOfTraining = trainingStorage.getPlanForDate(lastSunday).getDaysOfTraining();
        int countDaysOfTraining = daysOfTraining.size();
        int trainingDaysSpent = getDaysOfWeekTracked(daysOfTraining);

        return WeeklyFeedback.of(
                gewichtDifferenz,
                foodPrecentageAverage,
                trackerAvailable,
                averageSteps,
                trainingDaysSpent,
                countDaysOfTraining,
                TrackerHelper.getStepGoalForDate(lastSunday, trackerStorage.getStepGoals()),
                getFoodDaysTracked());
    }

    /**
     * Reads the food store again and counts last week's days whose entry has values.
     */
    private int getFoodDaysTracked() {
        List foodWeekPercentageEntries = getFoodWeekPercentageEntries();
        return foodWeekPercentageEntries.size();
    }

    /**
     * Maps each planned weekday to its date in last week and counts it when a training entry
     * exists for that date.
     */
    private int getDaysOfWeekTracked(List<WeekDay> daysOfTraining) {
        int trainingDaysSpent = 0;
        for (WeekDay weekDay : daysOfTraining) {
            if (weekDay == WeekDay.MO) {
                if (trainingStorage.getTrainingEntyByDate(mon) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.TU) {
                if (trainingStorage.getTrainingEntyByDate(tue) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.WE) {
                if (trainingStorage.getTrainingEntyByDate(wed) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.TH) {
                if (trainingStorage.getTrainingEntyByDate(thu) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.FR) { 
                if (trainingStorage.getTrainingEntyByDate(fri) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.SA) { 
                if (trainingStorage.getTrainingEntyByDate(sat) != null) {
                    trainingDaysSpent++;
                }
            } else if (weekDay == WeekDay.SU) {
                if (trainingStorage.getTrainingEntyByDate(lastSunday) != null) {
                    trainingDaysSpent++;
                }
            }
        }
        return trainingDaysSpent;
    }

    private int getAverageFoodPercentageReached() {
        List<Integer> foodWeekPercentageEntries = getFoodWeekPercentageEntries();
        double foodPercentageSum = 0;
        for (Integer percentage : foodWeekPercentageEntries) {
            foodPercentageSum += percentage;
        }
        // Averages only days with values. A zero sum, including an empty list, returns 0 instead
        // of dividing. Example: 80, 100 and 90 give 270 / 3 = 90.
        double foodPercentageAverage = foodPercentageSum > 0 ? (foodPercentageSum / foodWeekPercentageEntries.size()) : foodPercentageSum;
        return (int) Math.round(foodPercentageAverage);
    }

    private List getFoodWeekPercentageEntries() {
        List<Integer> foodWeeksPercentageEntries = new ArrayList<>(7);
        // i runs from 0 to 6, from lastSunday back to mon; days without values are left out rather
        // than counted as 0.
        for (int i = 0; i < 7; i++) {
            FoodEntry foodEntry = foodStorage.getByDate(lastSunday.minusDays(i));
            if (foodEntry.hasValues()) {
                foodWeeksPercentageEntries.add(foodEntry.getPercentageReached());
            }
        }
        return foodWeeksPercentageEntries;
    }

    private long getAverageStepsDone() {
        List<TrackerEntry> averageStepsSum = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            TrackerEntry entryByDate = trackerStorage.getEntryByDate(lastSunday.minusDays(i));
            if (entryByDate != null) {
                averageStepsSum.add(entryByDate);
            }
        }

        long averageStepsSumCalculated = 0;
        for (TrackerEntry trackerEntry : averageStepsSum) {
            averageStepsSumCalculated += trackerEntry.stepsDone();
        }

        // Days without a tracker entry are skipped, and integer division truncates: 10000, 8000
        // and 7001 steps give 25001 / 3 = 8333. A zero sum returns 0, so an empty week never
        // divides.
        long averageSteps = averageStepsSumCalculated > 0 ? (averageStepsSumCalculated / averageStepsSum.size()) : averageStepsSumCalculated;
        return averageSteps;
    }

    /**
     * Positive means weight went down: the weight for sundayAWeekAgo minus the one for lastSunday,
     * e.g. 80.5 and 79.7 give about 0.8. If either lookup returns null the result is 0, which
     * WeeklyFeedback reports as lost.
     */
    private float getWeightLost() {
        ScaleEntry scaleEntryLastSunday = scaleStorage.getClosestEntryByDate(lastSunday);
        ScaleEntry scaleEntryLastAWeekAgo = scaleStorage.getClosestEntryByDate(sundayAWeekAgo);

        float gewichtDifferenz = 0;
        if (scaleEntryLastSunday != null && scaleEntryLastAWeekAgo != null) {
            gewichtDifferenz = scaleEntryLastAWeekAgo.getWeight() - scaleEntryLastSunday.getWeight();
        }
        return gewichtDifferenz;
    }
}
