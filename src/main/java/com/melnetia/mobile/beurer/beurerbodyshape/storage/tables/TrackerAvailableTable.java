/*
 * Defines the table that records, per text date, an integer flag for whether the tracker was
 * available; the date primary key allows one flag per date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

public class TrackerAvailableTable {

    public static final String TABLE_NAME = "trackerTableAvailable";
    public static final String DATE = "trackerAvailableDate";
    public static final String AVAILABLE = "trackerAvailableValue";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            DATE + " TEXT PRIMARY KEY, " +
            AVAILABLE + " INTEGER" +
            ")";

}
