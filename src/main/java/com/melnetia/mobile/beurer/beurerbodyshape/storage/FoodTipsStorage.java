/*
 * Stores whether each daily food tip was read, in the SQLite table "tableFoodTips", keyed by the
 * JodaHibernation date string. Tips are rebuilt through FoodTip.newFoodTipByDate using the sign-up
 * date from CommonStorage, and the read flag is then applied from the row. A date without a row
 * yields a new tip instead of null.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodTip;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

public class FoodTipsStorage
{
    /**
     * The order here fixes the column indexes that foodTipByFullProjection reads: 0 is the date
     * and 1 is the read flag.
     */
    private static final String[] FULL_PROJECTION = new String[] {
            "foodTipDate",
            "foodTipRead",
    };
    private final SQLiteDatabase db;
    private final CommonStorage commonStorage;

    public FoodTipsStorage(SQLHelper sqlHelper, CommonStorage commonStorage)
    {
        db = sqlHelper.getWritableDatabase();
        this.commonStorage = commonStorage;
    }

    private FoodTip foodTipByFullProjection(Cursor cursor)
    {
        final LocalDate date = JodaHibernation.toLocalDate(cursor.getString(0));
        // Only a stored 1 counts as read; any other integer reads as false.
        final boolean isRead = cursor.getInt(1) == 1;
        // getSignUpTimestamp stores today's date if none is stored yet, so reading a tip can write
        // to the common store.
        final FoodTip foodTip = FoodTip.newFoodTipByDate(date, commonStorage
                .getSignUpTimestamp());
        foodTip.setIsRead(isRead);
        return foodTip;
    }

    public synchronized void save(FoodTip foodTip)
    {
        final ContentValues values = new ContentValues();
        values.put("foodTipDate", JodaHibernation.fromLocalDate(foodTip.getDate()));
        // The boolean is stored as 1 or 0 to match the check in foodTipByFullProjection.
        values.put("foodTipRead", foodTip.isRead() ? 1 : 0);

        // This is an upsert that replaces an existing row only if the table enforces uniqueness on
        // foodTipDate.
        db.insertWithOnConflict(
                "tableFoodTips",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized FoodTip foodTipByDate(LocalDate dateTime)
    {
        final String table = "tableFoodTips";
        final String[] columns = FULL_PROJECTION;
        final String selection = "foodTipDate=?";
        final String[] selectionArgs = {JodaHibernation.fromLocalDate(dateTime)};
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        final Cursor cursor = db.query(table,
                                       columns,
                                       selection,
                                       selectionArgs,
                                       groupBy,
                                       having,
                                       orderBy);
        try
        {
            if (cursor.moveToFirst())
            {
                return foodTipByFullProjection(cursor);
            }
            else
            {
                // The fallback tip is built the same way as a stored one but without calling
                // setIsRead.
                return FoodTip.newFoodTipByDate(dateTime, commonStorage.getSignUpTimestamp());
            }
        }
        finally
        {
            cursor.close();
        }
    }
}
