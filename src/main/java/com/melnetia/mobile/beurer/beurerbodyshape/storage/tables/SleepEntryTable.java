/*
 * Defines the sleep entry table: an auto-incremented _ID from BaseColumns, which sleep mode rows
 * reference, and a unique date that allows one entry per date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

import android.provider.BaseColumns;

public class SleepEntryTable implements BaseColumns {

    public static final String TABLE_NAME = "sleepEntryTable";

    public static final String DATE = "date";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DATE + " TEXT NOT NULL UNIQUE" +
                    ")";

}
