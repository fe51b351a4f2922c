/*
 * Defines the table that lists the week days assigned to a training plan, with one row per plan
 * date and day.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class WeekDayTable {
    public static final String TABLE_WEEK_DAYS = "tableWeekDays";
    public static final String WEEK_DAYS_TRAINING_DATE = "weekDaysId";
    public static final String WEEK_DAYS_DAY = "day";

    /**
     * The unique pair stops the same day from being stored twice for one plan, and the foreign key
     * ties each row to a TrainingPlanTable date.
     */
    public static final String CREATE_TABLE_WEEK_DAYS =
            "CREATE TABLE " + TABLE_WEEK_DAYS +
                    " ( " +
                    WEEK_DAYS_TRAINING_DATE + " TEXT, " +
                    WEEK_DAYS_DAY + " TEXT NOT NULL, " +
                    "unique (" + WEEK_DAYS_TRAINING_DATE + ", " + WEEK_DAYS_DAY + "),"+
                    "FOREIGN KEY(" + WEEK_DAYS_TRAINING_DATE + ") REFERENCES " +
                    TrainingPlanTable.TABLE_NAME + "(" + TrainingPlanTable.DATE_OF_SETTING + ")" +
                    ")";
}
