/*
 * Defines the sleep goal table, which stores a nullable REAL goal per text date; the date primary
 * key keeps one goal per date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class SleepGoalTable {

    public static final String TABLE_NAME = "sleepGoalTable";
    public static final String DATE = "date";
    public static final String GOAL = "goal";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " TEXT PRIMARY KEY, " +
            GOAL + " REAL" +
            ")";

}
