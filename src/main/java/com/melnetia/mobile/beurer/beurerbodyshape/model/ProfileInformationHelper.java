/*
 * Reads and updates the profile values shown for the user: goal and start weight, height and the
 * current training plan. Weights are formatted in the stored weight unit and height in the stored
 * height unit, with the Context used for string resources. Each training setter reads the plan in
 * force tomorrow, keeps its two unchanged fields and stores a new plan whose start date comes from
 * dateForNewTrainingPlan. today and tomorrow are fixed when the helper is built, so one instance
 * keeps those dates even after midnight.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import android.content.Context;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.HeightUnit;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class ProfileInformationHelper {

    // steps, weight and height ranges for profile
    public static final int MAX_HEIGHT_IN_CM = 220;
    public static final int MIN_HEIGHT_IN_CM = 40;
    public static final double MAX_WEIGHT = 200.0;
    public static final double MIN_WEIGHT = 5.0;
    /**
     * Step goals run from 1000 to 20000 in steps of 500, which gives (20000 - 1000) / 500 + 1 = 39
     * choices.
     */
    public static final int MIN_STEPS = 1000;
    public static final int MAX_STEPS = 20000;
    public static final int STEP_INTERVAL = 500;
    /**
     * Returned by getStringHeightFromCm when the stored height unit is neither CENTIMETER nor
     * FEET.
     */
    private static final String UNDEFINED_VALUE = "UNDEFINED";

    /**
     * Always prints exactly one decimal, for example 72 as "72.0". It is passed to the weight
     * unit's getWeightText.
     */
    public static final NumberFormat oneDecimalNf = new DecimalFormat("0.0");
    
    private final CommonStorage commonStorage;
    private final TrainingStorage trainingStorage;
    private final Context context;
    private final ScaleStorage scaleStorage;
    /**
     * Set once at construction. Every date-based lookup in this class uses these two values.
     */
    private final LocalDate today = LocalDate.now();
    private final LocalDate tomorrow = today.plusDays(1);

    public ProfileInformationHelper(final CommonStorage commonStorage, final TrainingStorage trainingStorage, final Context context, final ScaleStorage scaleStorage) {
        this.commonStorage = commonStorage;
        this.trainingStorage = trainingStorage;
        this.context = context;
        this.scaleStorage = scaleStorage;
    }

    public void addOrUpdateTrainingPlan(final TrainingPlan trainingPlan) {
        trainingStorage.addOrUpdatePlan(trainingPlan);
    }

    /**
     * Chooses the start date for a replacement plan. It returns tomorrow only when today already
     * has a training entry whose percentage is not -1 and the plan stored for tomorrow counts
     * today as a training day. In every other case, including when today has no entry, it returns
     * today.
     */
    public LocalDate dateForNewTrainingPlan() {
        TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(today);
        boolean todayIsTrainingDay = trainingStorage.getPlanForDate(tomorrow).isTrainingDay(today);
        boolean chooseTomorrowDate = (trainingEntry != null && trainingEntry.getPercentageReached() != -1) && todayIsTrainingDay;
        return chooseTomorrowDate ? tomorrow : today;
    }

    public Difficulty getFitnessLevelOfDifficulty() {
        // Reads from the plan for tomorrow, so a change scheduled to start tomorrow already shows
        // here.
        TrainingPlan plan = getTrainingPlanForDate(tomorrow);
        return plan.getDifficulty();
    }

    public List getFitnessTrainingDays() {
        TrainingPlan plan = getTrainingPlanForDate(tomorrow);
        return plan.getDaysOfTraining();
    }


    public TrainingType getFitnessTrainingType() {
        TrainingPlan plan = getTrainingPlanForDate(tomorrow);
        return plan.getType();
    }

    public String getPersonalInformationGoalWeightWithUnit() {
        double weight = scaleStorage.getGoalWeight();

        return commonStorage.getWeightUnit().getWeightText(weight, oneDecimalNf, context);
    }

    public String getPersonalInformationHeightWithUnit() {
        int heightInCm = commonStorage.getPersonalInformationHeight();
        HeightUnit heightUnit = commonStorage.getHeightUnit();

        return getStringHeightFromCm(heightUnit,heightInCm);
    }

    public String getPersonalInformationStartWeight(){
        double weight = commonStorage.getPersonalInformationStartWeight();
        return commonStorage.getWeightUnit().getWeightText(weight, oneDecimalNf, context);
    }

    /**
     * Builds a whole new plan instead of editing the old one: type and training days are copied
     * from tomorrow's plan, only the difficulty changes, and the result is stored with
     * addOrUpdateTrainingPlan. The other two setters follow the same pattern for their own field.
     */
    public void setFitnessLevelOfDifficulty(final Difficulty fitnessLevelOfDifficulty) {
        TrainingPlan oldPlan = getTrainingPlanForDate(tomorrow);
        TrainingType trainingType = oldPlan.getType();
        List daysOfTraining = oldPlan.getDaysOfTraining();
        TrainingPlan trainingPlan = new TrainingPlan(trainingType, fitnessLevelOfDifficulty, daysOfTraining, dateForNewTrainingPlan());
        addOrUpdateTrainingPlan(trainingPlan);
    }

    public void setFitnessTrainingDays(final List fitnessTrainingDays) {
        TrainingPlan oldPlan = getTrainingPlanForDate(tomorrow);
        TrainingType trainingType = oldPlan.getType();
        Difficulty difficulty = oldPlan.getDifficulty();
        TrainingPlan trainingPlan = new TrainingPlan(trainingType, difficulty, fitnessTrainingDays, dateForNewTrainingPlan());
        addOrUpdateTrainingPlan(trainingPlan);
    }

    public void setFitnessTrainingType(final TrainingType fitnessTrainingType) {
        TrainingPlan oldPlan = getTrainingPlanForDate(tomorrow);
        Difficulty difficulty = oldPlan.getDifficulty();
        List daysOfTraining = oldPlan.getDaysOfTraining();
        TrainingPlan trainingPlan = new TrainingPlan(fitnessTrainingType, difficulty, daysOfTraining, dateForNewTrainingPlan());
        addOrUpdateTrainingPlan(trainingPlan);
    }

    private TrainingPlan getTrainingPlanForDate(final LocalDate date) {
        return trainingStorage.getPlanForDate(date);
    }

    /**
     * For FEET, the first two entries returned by Localizer.cmToFeetInch are passed to n_feet_inch
     * as feet and inches. For CENTIMETER, the value goes into n_centimeter unchanged.
     */
    private String getStringHeightFromCm(final HeightUnit heightUnit, final int heightInCm) {
        String heightString = UNDEFINED_VALUE;
        if (heightUnit == HeightUnit.CENTIMETER) {
            heightString = context.getString(R.string.n_centimeter, heightInCm);

        } else if (heightUnit == HeightUnit.FEET) {
            int[] heights = Localizer.cmToFeetInch(heightInCm);
            heightString = context.getString(R.string.n_feet_inch, heights[0], heights[1]);
        }
        return heightString;
    }
}
