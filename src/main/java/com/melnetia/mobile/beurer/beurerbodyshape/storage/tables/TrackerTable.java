/*
 * Defines the table of daily activity tracker data and the statement that creates it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class TrackerTable {

    public static final String TABLE_NAME = "tableActivityTrackerStepData";
    public static final String DATE_OF_MEASUREMENT = "activityTrackerStepDataDateOfMeasurement";
    public static final String STEPS_DONE = "activityTrackerStepDataStepsDone";
    public static final String EXERCISE_MINUTES = "activityTrackerStepDataExerciseTime";
    public static final String BMR = "activityTrackerStepDataBrm";
    public static final String DISTANCE_WALKED = "activityTrackerStepDataDistanceWalked";
    public static final String CALORIE_BURNED = "activityTrackerStepDataCalorieBurned";

    /**
     * The text date is the primary key, so each date has one row. Every value is required:
     * distance is stored as REAL, and steps, exercise time, BMR and calories are stored as
     * integers.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " ( " +
                    DATE_OF_MEASUREMENT + " TEXT PRIMARY KEY, " +
                    STEPS_DONE + " INTEGER NOT NULL, " +
                    EXERCISE_MINUTES + " INTEGER NOT NULL, " +
                    BMR + " INTEGER NOT NULL, " +
                    DISTANCE_WALKED + " REAL NOT NULL, " +
                    CALORIE_BURNED + " INTEGER NOT NULL" +
                    ")";
}
