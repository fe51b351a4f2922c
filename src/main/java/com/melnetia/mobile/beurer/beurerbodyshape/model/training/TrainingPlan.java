/*
 * Describes a training schedule (type, difficulty, weekdays and the date from which it applies)
 * and picks the plan in force on a given date. getPlanForDate scans all plans for the latest one
 * set on or before that date. When none qualifies, it falls back to a default that is built
 * lazily, held in a static field and reused. isTrainingDay then checks a date's weekday against
 * the stored days.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainingPlan {

    private static final String TAG = TrainingPlan.class.getSimpleName();

    /**
     * Built on first need by getDefaultTrainingPlan and kept for the life of the process, so its
     * dateOfSetting is the day of that first call.
     */
    private static TrainingPlan defaultTrainingPlan; //created lasy

    private final TrainingType type;
    private final Difficulty difficulty;
    private final List daysOfTraining;
    private final LocalDate dateOfSetting;

    public TrainingPlan(TrainingType type, Difficulty difficulty, final List daysOfTraining, LocalDate dateOfSetting) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(difficulty);
        Preconditions.checkNotNull(daysOfTraining);
        // Guava throws NullPointerException for a null argument and IllegalArgumentException for
        // an empty day list; the list is then copied, so later changes to the caller's list do not
        // reach this plan.
        Preconditions.checkArgument(!daysOfTraining.isEmpty());
        Preconditions.checkNotNull(dateOfSetting);

        this.type = type;
        this.difficulty = difficulty;
        this.daysOfTraining = new ArrayList(daysOfTraining);
        this.dateOfSetting = dateOfSetting;
    }

    private static TrainingPlan getDefaultTrainingPlan() {
        if (defaultTrainingPlan == null) {
            final List defaultDays = new ArrayList(3);
            defaultDays.add(WeekDay.MO);
            defaultDays.add(WeekDay.WE);
            defaultDays.add(WeekDay.FR);

            defaultTrainingPlan = new TrainingPlan(
                    TrainingType.FULL_BODY,
                    Difficulty.BEGINNER,
                    defaultDays,
                    LocalDate.now());
        }

        return defaultTrainingPlan;
    }

    public static TrainingPlan getPlanForDate(final LocalDate date, final List allPlans) {
        TrainingPlan planFound = null;

        //Takes the plan with the latest setting date that is not after the given date.
        for (final Object p : allPlans) {
            final TrainingPlan plan = (TrainingPlan) p;
            // Plans dated after the given date are skipped; among the rest a strictly later date
            // wins, so of two plans on the same date the first in the list is kept. Each element
            // must be a TrainingPlan, or the cast throws ClassCastException.
            if (plan.getDateOfSetting().equals(date) || plan.getDateOfSetting().isBefore(date)) {
                if (planFound == null || plan.getDateOfSetting().isAfter(planFound.getDateOfSetting())) {
                    planFound = plan;
                }
            }
        }

        // Reached for an empty list or one holding only plans set after the given date.
        if (planFound == null) {
            Timber.w("No trainingplan found. Returning the default one!");
            planFound = getDefaultTrainingPlan();
        }

        return planFound;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;

        if (obj instanceof TrainingPlan) {
            final TrainingPlan plan = (TrainingPlan) obj;

            // Sorting both lists in place by declaration order, MO to SU, lets plans with the same
            // days given in different orders compare equal.
            Collections.sort(this.daysOfTraining);
            Collections.sort(plan.daysOfTraining);

            return this.type == plan.type &&
                    this.difficulty == plan.difficulty &&
                    this.dateOfSetting.equals(plan.dateOfSetting) &&
                    this.daysOfTraining.equals(plan.daysOfTraining);
        }

        return false;
    }

    public LocalDate getDateOfSetting() {
        return dateOfSetting;
    }

    public List getDaysOfTraining() {
        return daysOfTraining;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public TrainingType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int hash = 31 * 31 + type.hashCode();
        hash = hash * 31 + difficulty.hashCode();
        hash = hash * 31 + this.dateOfSetting.hashCode();

        // Day hashes are summed rather than chained, so the result does not depend on day order,
        // matching equals.
        for (final Object d : daysOfTraining) {
            final WeekDay w = (WeekDay) d;
            hash += w.hashCode();
        }

        return hash;
    }

    public boolean isTrainingDay(final LocalDate date) {
        // Joda-Time numbers days from 1 for Monday to 7 for Sunday, the same numbering as WeekDay
        // values.
        final int weekday = date.getDayOfWeek();
        for (final Object w : daysOfTraining) {
            final WeekDay weekDay = (WeekDay) w;
            if (weekDay.getValue() == weekday) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return TAG + "[type=" + this.type +
                ",difficulty=" + this.difficulty +
                ",dateOfSetting" + dateOfSetting +
                ",daysOfTraining=" + daysOfTraining + "]";
    }
}
