/*
 * Defines the table of daily training results, with one row per required text date. Each row holds
 * nullable integer counts of regular, simple extra and advanced extra workouts and of endurance
 * minutes done.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class TrainingEntryTable {

    public static final String TABLE_NAME = "tableTrainingEntry";
    public static final String DATE = "date";
    public static final String REGULAR_WORKOUTS = "regularWorkouts";
    public static final String SIMPLE_EXTRA_WORKOUTS = "simpleExtraWorkouts";
    public static final String ADVANCED_EXTRA_WORKOUTS = "advancedExtraWorkouts";
    public static final String ENDURANCE_MINUTES_DONE = "enduranceMinutesDone";
    /**
     * Only the date is NOT NULL, so a count that was never set is stored as NULL.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    DATE + " TEXT PRIMARY KEY NOT NULL, " +
                    REGULAR_WORKOUTS + " INTEGER, " +
                    SIMPLE_EXTRA_WORKOUTS + " INTEGER, " +
                    ADVANCED_EXTRA_WORKOUTS + " INTEGER, " +
                    ENDURANCE_MINUTES_DONE + " INTEGER" +
                    ")";

}
