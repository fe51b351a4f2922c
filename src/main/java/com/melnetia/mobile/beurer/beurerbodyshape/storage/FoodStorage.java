/*
 * Persists daily food portion counts in the SQLite table "tableFoodData", one row per date string
 * produced by JodaHibernation. add either writes the entry or deletes that date's row, depending
 * on whether the entry has values. getAll and getByDate read rows back through
 * entryByFullProjection, and getByDate returns an empty entry for a date without a row. One
 * writable database handle is opened in the constructor and shared by all synchronized methods.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

import java.util.ArrayList;
import java.util.List;

public class FoodStorage
{
    private final SQLiteDatabase db;

    public FoodStorage(SQLHelper sqlHelper)
    {
        // The writable database is obtained once here and kept for the object's lifetime.
        db = sqlHelper.getWritableDatabase();
    }

    public synchronized void add(FoodEntry entry)
    {
        // An entry without values removes the date's row, so a day reset to nothing leaves no row
        // rather than a row of zeros.
        if (entry.hasValues())
        {
            final ContentValues values = new ContentValues();
            values.put("date", JodaHibernation.fromLocalDate(entry.dateOfConsuming()));
            values.put("drinks", entry.halfWaterPortions());
            values.put("vegetables", entry.halfVegetablePortions());
            values.put("fruits", entry.halfFruitPortions());
            values.put("snacks", entry.halfSnackPortions());
            values.put("foodSoftDrinks", entry.halfSoftDrinkPortions());

            // CONFLICT_REPLACE overwrites an existing row only when the insert breaks a uniqueness
            // constraint in the table; keeping one row per date relies on such a constraint on
            // date.
            db.insertWithOnConflict(
                    "tableFoodData",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
        else
        {
            db.delete("tableFoodData",
                      "date=?",
                      new String[]{JodaHibernation.fromLocalDate(entry.dateOfConsuming())});
        }
    }

    public synchronized List getAll()
    {
        final String table = "tableFoodData";
        // A null column list selects every column in table order, which entryByFullProjection
        // reads by position.
        final String[] columns = null;
        final String selection = null;
        final String[] selectionArgs = null;
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        final Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        // The list is presized to the row count, so it does not need to grow while rows are added.
        final List list = new ArrayList(cursor.getCount());
        try
        {
            while (cursor.moveToNext())
            {
                list.add(entryByFullProjection(cursor));
            }
        }
        finally
        {
            // The cursor is closed in finally, so it is released even if parsing a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Columns are read by position (0 date, 1 drinks, 2 vegetables, 3 fruits, 4 soft drinks, 5
     * snacks), so this depends on the table's column order, not on names.
     */
    private static FoodEntry entryByFullProjection(Cursor cursor)
    {
        LocalDate date = JodaHibernation.toLocalDate(cursor.getString(0));
        final int drink = cursor.getInt(1);
        final int vegetable = cursor.getInt(2);
        final int fruits = cursor.getInt(3);
        final int foodSoftDrinks = cursor.getInt(4);
        final int snacks = cursor.getInt(5);
        return FoodEntry.builder(date)
                .
                        halfWaterPortions(drink)
                .
                        halfSnackPortions(snacks)
                .
                        halfSoftDrinkPortions(foodSoftDrinks)
                .
                        halfFruitPortions(fruits)
                .
                        halfVegetablePortions(vegetable)
                .
                        build();
    }

    public synchronized FoodEntry getByDate(LocalDate dateTime)
    {
        final String table = "tableFoodData";
        final String[] columns = null;
        final String selection = "date=?";
        final String[] selectionArgs = {JodaHibernation.fromLocalDate(dateTime)};
        final String groupBy = null;
        final String having = null;
        final String orderBy = null;
        final Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        try
        {
            // Only the first matching row is used.
            if (cursor.moveToFirst())
            {
                return entryByFullProjection(cursor);
            }
            else
            {
                // For a date with no row, an entry with only the date set is returned, never null.
                return FoodEntry.builder(dateTime).build();
            }
        }
        finally
        {
            cursor.close();
        }
    }
}
