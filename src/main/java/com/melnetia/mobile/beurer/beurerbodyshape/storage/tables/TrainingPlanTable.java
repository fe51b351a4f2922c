/*
 * Defines the training plan table. Each plan row is keyed by the text date it was set and has a
 * required difficulty and type stored as text; WeekDayTable references that date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class TrainingPlanTable {

    public static final String TABLE_NAME = "tableTrainingPlan";
    public static final String DATE_OF_SETTING = "date";
    public static final String DIFFICULTY = "difficulty";
    public static final String TRAINING_TYPE = "type";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " ( " +
                    DATE_OF_SETTING + " TEXT PRIMARY KEY NOT NULL, " +
                    DIFFICULTY + " TEXT NOT NULL, " +
                    TRAINING_TYPE + " TEXT NOT NULL" +
                    ")";
}
