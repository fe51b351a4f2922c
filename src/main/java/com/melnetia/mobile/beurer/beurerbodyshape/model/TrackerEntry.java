/*
 * Holds one day of tracker activity: steps, exercise minutes, distance, calories burned and BMR.
 * Entries are built from a DailyActivity or from single values. getGoalPercentage compares the
 * steps with the step goal that TrackerHelper picks for that date from TrackerStorage.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import auto.parcel.AutoParcel;

import org.joda.time.LocalDate;

import com.jalravia.ble.model.DailyActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import timber.log.Timber;

@AutoParcel
public abstract class TrackerEntry {

    public static final int INVALID_DATA = -1;

    public static TrackerEntry of(final LocalDate dateOfMeasurement, final int bmr, final int calorieBurned, final int stepsDone, final double kilometresWalked, final int exerciseMinutes) {
        return new AutoParcel_TrackerEntry(dateOfMeasurement, stepsDone, exerciseMinutes, kilometresWalked, calorieBurned, bmr);
    }

    public static TrackerEntry of(final DailyActivity dailyActivity) {
        // Keeps only the calendar day of the timestamp in Joda's default time zone, so the time of
        // day is dropped.
        final LocalDate dateOfMeasurement = new LocalDate(dailyActivity.getTimestamp());
        final int bmr = dailyActivity.getBmr();
        final int calorieBurned = dailyActivity.getCalorieBurned();
        final int stepsDone = dailyActivity.getStepsDone();
        final double kilometresWalked = dailyActivity.getKilometresWalked();
        final int exerciseMinutes = dailyActivity.getExerciseMinutes();
        return of(dateOfMeasurement, bmr, calorieBurned, stepsDone, kilometresWalked, exerciseMinutes);
    }

    public abstract int bmr();

    public abstract int calorieBurned();

    public abstract LocalDate dateOfMeasurement();

    public abstract int exerciseMinutes();

    public abstract double kilometresWalked();

    /**
     * Returns the steps as a rounded percentage of that day's goal. For example, 7500 steps
     * against a 10000 goal gives 75, and 12345 steps gives 123.45, rounded to 123. A goal of 0
     * makes the float division infinite, which Math.round turns into Integer.MAX_VALUE. If the
     * steps are also 0, the result is NaN, which rounds to 0.
     */
    public int getGoalPercentage(final TrackerStorage trackerStorage) {
        final int stepGoal = TrackerHelper.getStepGoalForDate(dateOfMeasurement(), trackerStorage.getStepGoals());
        Timber.v("stepsDone=" + stepsDone() + ",stepGoal=" + stepGoal);

        return Math.round(stepsDone() / (float) stepGoal * 100);
    }

    public abstract int stepsDone();
}
