/*
 * Defines the table of timed sleep modes that belong to a sleep entry; many mode rows can share
 * one entry.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage.tables;

import android.provider.BaseColumns;

public class SleepModeTable implements BaseColumns {

    public static final String TABLE_NAME = "sleepModeTable";

    public static final String DATE_TIME = "time";

    public static final String MODE = "mode";

    public static final String ENTRY_TABLE_ID = "entryTableId";

    /**
     * Each row needs an integer time, a mode and the _ID of its owning SleepEntryTable row, which
     * is declared as a foreign key.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    DATE_TIME + " INTEGER NOT NULL, " +
                    MODE + " INTEGER NOT NULL, " +
                    ENTRY_TABLE_ID + " INTEGER NOT NULL, " +
                    "FOREIGN KEY ( " + ENTRY_TABLE_ID + " ) REFERENCES " +
                    SleepEntryTable.TABLE_NAME + " ( " + _ID + " ) )";

}
