/*
 * Defines the table that stores scale measurements and the statement that creates it, with one row
 * per date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class ScaleTable {

    public static final String TABLE_NAME = "tableScaleMeasurementData";
    public static final String DATE = "scaleMeasurementDate";
    public static final String WEIGHT = "scaleMeasurementWeight";
    public static final String BODY_FAT = "scaleMeasurementBodyFat";
    public static final String WATER = "scaleMeasurementWater";
    public static final String MUSCLE = "scaleMeasurementMuscle";
    public static final String BONE = "scaleMeasurementBone";
    public static final String BMI = "scaleMeasurementBMI";
    public static final String BMR = "scaleMeasurementBMR";
    public static final String AMR = "scaleMeasurementAMR";

    /**
     * The date is an INTEGER PRIMARY KEY, so each date value holds at most one measurement and in
     * SQLite also serves as the row id. Weight is the only required reading and is stored as REAL;
     * the other readings are nullable integers.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " INTEGER PRIMARY KEY NOT NULL, " +
            WEIGHT + " REAL NOT NULL, " +
            BODY_FAT + " INTEGER, " +
            WATER + " INTEGER, " +
            MUSCLE + " INTEGER, " +
            BONE + " INTEGER, " +
            BMI + " INTEGER, " +
            BMR + " INTEGER, " +
            AMR + " INTEGER " +
            ")";
}
