/*
 * Builds the three-line weekly summary: weight change, a report on food, steps and workouts, and a
 * motivation line. of creates the value object, injects appContext and commonStorage, then opens a
 * SimpleDB store; getFeedback depends on all three. When weight was not lost, getMotivationMessage
 * collects candidate messages keyed by small integers. getEntryAndUpdateDb then picks a key other
 * than last week's for the same workout and tracker combination and stores it under this week's
 * Monday, so later calls that week repeat it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.content.Context;
import android.os.Parcelable;

import auto.parcel.AutoParcel;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

@AutoParcel
public abstract class WeeklyFeedback implements Parcelable {
    /**
     * Formats the absolute weight change with one decimal place.
     */
    private static final DecimalFormat roundToOneNF = new DecimalFormat("0.0");
    private static final Random rnd =new Random();
    private static final String SIMPLE_DB_PATH = "weeklyFedbackDBPath";
    /**
     * Adds grouping separators to the average step count; one instance is shared by every
     * WeeklyFeedback.
     */
    private static final NumberFormat groupingFormat = new DecimalFormat();
    static {
        groupingFormat.setGroupingUsed(true);
    }

    /**
     * Assigned only in of, after injection; it keeps the chosen message key for each week and
     * configuration.
     */
    private SimpleDB weeklyFeedbackStore;
    /**
     * Fixed when the instance is created. Joda day 1 is Monday, so this is the current week's
     * Monday, and lastWeeksMonday is seven days earlier. The two dates keep this week's stored
     * choice apart from last week's.
     */
    private final LocalDate thisWeeksMonday = LocalDate.now().withDayOfWeek(1);
    private final LocalDate lastWeeksMonday = thisWeeksMonday.minusWeeks(1);

    /**
     * Set by members injection inside of; getMotivationMessage and the SimpleDB store both use it.
     */
    @Inject
    Context appContext;
    /**
     * Supplies the weight unit used to format the weight change.
     */
    @Inject
    CommonStorage commonStorage;

    protected abstract double weightLost();
    protected abstract int foodPercentage();
    protected abstract boolean trackerAvailable();
    protected abstract long averageSteps();
    protected abstract int doneWorkouts();
    protected abstract int availableWorkouts();
    protected abstract int stepGoal();
    protected abstract int daysOfFoodTracked();

    public static WeeklyFeedback of(
            double weightLost,
            int foodPercent,
            boolean trackerAvailable,
            long averageSteps,
            int doneWorkouts,
            int availableWorkoutCount,
            int stepGoal,
            int foodDaysTracked) {

        WeeklyFeedback weeklyFeedback = new AutoParcel_WeeklyFeedback(
                weightLost,
                availableWorkoutCount,
                doneWorkouts,
                trackerAvailable,
                averageSteps,
                foodPercent,
                stepGoal,
                foodDaysTracked);
        // Injection must come first because the store on the next line is opened with the injected
        // appContext.
        App.component().inject(weeklyFeedback);
        weeklyFeedback.weeklyFeedbackStore = new SimpleDB(SIMPLE_DB_PATH, weeklyFeedback.appContext);
        return weeklyFeedback;
    }

    public String getFeedback(Context context) {
        // Zero counts as lost. The sign only selects the wording, since the text shows the
        // absolute amount.
        boolean lostWeight = weightLost() >= 0;
        String word = commonStorage.getWeightUnit().getWeightText(Math.abs(weightLost()), roundToOneNF, context);
        StringBuilder builder = new StringBuilder();

        if (lostWeight) {
            String lostWeightMessage = context.getString(R.string.weekly_feedback_lost_weight, word);
            builder.append(lostWeightMessage);
        } else {
            String gainWeightMessage = context.getString(R.string.weekly_feedback_more_weight, word);
            builder.append(gainWeightMessage);
        }
        builder.append("\n");

        // Exact equality, so completing more workouts than were available also takes the
        // partial-workout wording.
        boolean allWorkoutsDone = availableWorkouts() == doneWorkouts();
        // Steps appear only with a tracker. Every variant receives the food percentage; the
        // partial-workout strings also receive the done and available counts.
        if (trackerAvailable()) {
            String formattedNumber = groupingFormat.format(averageSteps());
            String reportMessage;
            if (allWorkoutsDone) {
                reportMessage = context.getString(R.string.weekly_feedback_report_with_tracker_all_workouts_, foodPercentage(), formattedNumber);
                builder.append(reportMessage);
            } else {
                reportMessage = context.getString(R.string.weekly_feedback_report_with_tracker_some_workouts, foodPercentage(), formattedNumber, doneWorkouts(), availableWorkouts());
                builder.append(reportMessage);
            }
        } else {
            if (allWorkoutsDone) {
                String reportMessage = context.getString(R.string.weekly_feedback_report_without_tracker_all_workouts, foodPercentage());
                builder.append(reportMessage);
            } else {
                String reportMessage = context.getString(R.string.weekly_feedback_report_without_tracker_some_workouts, foodPercentage(), doneWorkouts(), availableWorkouts());
                builder.append(reportMessage);
            }
        }
        builder.append("\n");
        // Remaining steps become negative once the goal is passed. The last argument is the
        // rounded ratio of average steps to goal, e.g. 12000 over 10000 rounds to 1.
        builder.append(getMotivationMessage(lostWeight, allWorkoutsDone, stepGoal() - averageSteps(), (int) Math.round(averageSteps() / (double)stepGoal())));
        return builder.toString();
    }

    /**
     * Weight loss returns one fixed string chosen only by workout completion, and nothing is
     * stored for it. Otherwise candidates are numbered from 1 within each branch, so the same key
     * means different text in different branches. That is why stored keys are kept per workout and
     * tracker combination.
     */
    private String getMotivationMessage(boolean lostWeight, boolean allWorkoutDone, long stepsRemainingToGoal, int goalPercentage) {
        String message;
        if (lostWeight) {
            if (allWorkoutDone) {
                message = appContext.getString(R.string.weekly_feedback_motivation_lost_weight_all_workouts_done);
            } else {
                message = appContext.getString(R.string.weekly_feedback_motivation_lost_weight_some_workouts_done);
            }
        } else {
            // Keys are slot numbers saved in SimpleDB. Every branch adds key 1 unconditionally or
            // one of two complementary step entries, so the map is never empty.
            Map<Integer, String> dontHaveAnsweredInRowPossibilities = new HashMap<>(4);
            if (allWorkoutDone) {
                if (trackerAvailable()) {
                    if (stepsRemainingToGoal >= 1000) {
                        dontHaveAnsweredInRowPossibilities.put(1, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_1));
                    }
                    if (stepsRemainingToGoal < 1000 || goalPercentage > 100) {
                        dontHaveAnsweredInRowPossibilities.put(2, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_2));
                    }
                    // The two food conditions exclude each other (at least six tracked days versus
                    // at most five). At most one food hint is added, and none once foodPercentage
                    // reaches 100.
                    if (foodPercentage() < 100 && daysOfFoodTracked() >= 6) {
                        dontHaveAnsweredInRowPossibilities.put(3, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_3));
                    }
                    if (foodPercentage() < 100 && daysOfFoodTracked() <= 5) {
                        dontHaveAnsweredInRowPossibilities.put(4, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_4));
                    }
                } else {
                    dontHaveAnsweredInRowPossibilities.put(1, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_not_available_1));
                    if (foodPercentage() < 100 && daysOfFoodTracked() >= 6) {
                        dontHaveAnsweredInRowPossibilities.put(2, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_3));
                    }
                    if (foodPercentage() < 100 && daysOfFoodTracked() <= 5) {
                        dontHaveAnsweredInRowPossibilities.put(3, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_4));
                    }
                }
            } else if (trackerAvailable()) {
                dontHaveAnsweredInRowPossibilities.put(1, appContext.getString(R.string.weekly_feedback_no_weight_lost_not_all_workouts_done_tracker_not_available_1));
                // This threshold is strict, so exactly 1000 remaining steps adds neither key 2 nor
                // key 3 unless goalPercentage exceeds 100.
                if (stepsRemainingToGoal > 1000) {
                    dontHaveAnsweredInRowPossibilities.put(2, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_1));
                }
                if (stepsRemainingToGoal < 1000 || goalPercentage > 100) {
                    dontHaveAnsweredInRowPossibilities.put(3, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_2));
                }
                if (foodPercentage() < 100 && daysOfFoodTracked() >= 6) {
                    dontHaveAnsweredInRowPossibilities.put(4, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_3));
                }
                if (foodPercentage() < 100 && daysOfFoodTracked() <= 5) {
                    dontHaveAnsweredInRowPossibilities.put(5, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_4));
                }
            } else {
                dontHaveAnsweredInRowPossibilities.put(1, appContext.getString(R.string.weekly_feedback_no_weight_lost_not_all_workouts_done_tracker_not_available_1));
                dontHaveAnsweredInRowPossibilities.put(2, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_not_available_1));
                if (foodPercentage() < 100 && daysOfFoodTracked() >= 6) {
                    dontHaveAnsweredInRowPossibilities.put(3, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_3));
                }
                if (foodPercentage() < 100 && daysOfFoodTracked() <= 5) {
                    dontHaveAnsweredInRowPossibilities.put(4, appContext.getString(R.string.weekly_feedback_no_weight_lost_all_workouts_done_tracker_available_4));
                }
            }
            message = getEntryAndUpdateDb(dontHaveAnsweredInRowPossibilities, allWorkoutDone);
        }

        return message;
    }

    /**
     * Reuses this week's stored key while it is still among the candidates, so repeated calls in
     * one week return the same text. Otherwise it takes the first candidate in map iteration order
     * whose key differs from last week's, and stores that key for this Monday. A missing stored
     * key reads as -1, which matches no candidate, so in a first week the first entry wins.
     */
    private String getEntryAndUpdateDb(Map<Integer, String> dontHaveAnsweredInRowPossibilities, boolean allWorkoutDone) {
        int lastChoice = getLastChoiceByConfig(allWorkoutDone, trackerAvailable(), lastWeeksMonday);
        String resultMessage;
        int thisWeekChoice = getLastChoiceByConfig(allWorkoutDone, trackerAvailable(), thisWeeksMonday);
        if (!dontHaveAnsweredInRowPossibilities.containsKey(thisWeekChoice)) {
            List<Map.Entry<Integer, String>> as = new ArrayList<>(dontHaveAnsweredInRowPossibilities.entrySet());
            Map.Entry<Integer, String> newEntry = null;
            Iterator<Map.Entry<Integer, String>> iterator = as.iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> next = iterator.next();
                if (next.getKey() != lastChoice) {
                    newEntry = next;
                    break;
                }
            }
            // Keys are distinct, so this happens only when the single candidate equals last week's
            // key; nextInt(1) then selects it.
            if (newEntry == null) {
                // every entry was last week's choice, so we just take any of them
                newEntry = as.get(rnd.nextInt(as.size()));
                resultMessage = newEntry.getValue();
            } else {
                resultMessage = newEntry.getValue();
            }
            // Saved under this Monday's key, which the containsKey check reads on the next call
            // this week.
            storeChoiceToConfig(allWorkoutDone, trackerAvailable(), thisWeeksMonday, newEntry.getKey());
        } else {
            Timber.i("There is already a last choice stored. Return this one.");
            resultMessage = dontHaveAnsweredInRowPossibilities.get(thisWeekChoice);
        }
        return resultMessage;
    }

    /**
     * Returns -1 when nothing is stored for that combination and Monday.
     */
    private int getLastChoiceByConfig(boolean allWorkoutsDone, boolean trackerAvailable, LocalDate monday) {
        String keyString = keyByConfig(allWorkoutsDone, trackerAvailable, monday);
        return weeklyFeedbackStore.getInt(keyString, -1);
    }

    private void storeChoiceToConfig(boolean allWorkoutDone, boolean trackerAvailable, LocalDate monday, int value) {
        String keyString = keyByConfig(allWorkoutDone, trackerAvailable, monday);
        weeklyFeedbackStore.putInt(keyString, value);
    }

    private String keyByConfig(boolean allWorkoutDone, boolean trackerAvailable, LocalDate monday) {
        // Joins both flags and the Monday. For example, all workouts done without a tracker gives
        // a key starting keyStringtrue:false: followed by the converted date.
        return "keyString" + allWorkoutDone + ":" + trackerAvailable + ":" + JodaHibernation.fromLocalDate(monday);
    }
}
