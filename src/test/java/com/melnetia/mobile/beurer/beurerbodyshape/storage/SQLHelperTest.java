/*
 * Checks that opening a version-12 database through SQLHelper brings it to version 13 with the
 * three sleep tables.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLHelperTest {

    /**
     * Lists the names of tables starting with "sleep" from sqlite_master, sorted so the result can
     * be compared with a fixed list.
     */
    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'sleep%' ORDER BY name", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void upgradeFromVersion12AddsTheSleepTables() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dbProvider"), null);
        // A file already at version 12 but holding no tables means the sleep tables can only come
        // from the upgrade path when SQLHelper opens it.
        old.setVersion(12);
        old.close();

        SQLiteDatabase db = new SQLHelper(context, "dbProvider").getWritableDatabase();

        assertEquals(List.of("sleepEntryTable", "sleepGoalTable", "sleepModeTable"), tables(db));
        assertEquals(13, db.getVersion());
    }
}
