/*
 * Defines the step goal table, which holds one nullable REAL goal per text date because the date
 * is the primary key.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class StepGoalsTable {

    public static final String TABLE_NAME = "tableStepGoals";
    public static final String DATE = "stepGoalDate";
    public static final String GOAL = "stepGoalValue";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " TEXT PRIMARY KEY, " +
            GOAL + " REAL" +
            ")";

}
