/*
 * Holds the SQL table name, column names and CREATE TABLE statement for daily food records. The
 * text date is the primary key, so each date has at most one row, and the five food counts are
 * nullable integers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class FoodTable {
    public static final String TABLE_NAME = "tableFoodData";
    public static final String DATE = "date";
    public static final String DRINKS = "drinks";
    public static final String VEGETABLES = "vegetables";
    public static final String FRUITS = "fruits";
    public static final String SOFT_DRINKS = "foodSoftDrinks";
    public static final String SNACKS = "snacks";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " TEXT PRIMARY KEY NOT NULL, " +
            DRINKS + " INTEGER, " +
            VEGETABLES + " INTEGER, " +
            FRUITS + " INTEGER, " +
            SOFT_DRINKS + " INTEGER, " +
            SNACKS + " INTEGER" +
            ")";
}
