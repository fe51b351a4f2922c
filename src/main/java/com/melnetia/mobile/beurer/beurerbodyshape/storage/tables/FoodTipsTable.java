/*
 * Names the food tip table and its columns; the CREATE TABLE statement makes the date unique and
 * requires an integer read flag.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class FoodTipsTable {
    public static final String TABLE_NAME = "tableFoodTips";
    public static final String DATE = "foodTipDate";
    public static final String READ = "foodTipRead";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " TESXT UNIQUE NOT NULL, " +
            READ + " INTEGER NOT NULL" +
            ")";
}
