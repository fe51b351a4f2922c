/*
 * Keeps sleep entries, their timed sleep modes and per-day sleep goals in SQLite, with in-memory
 * caches that are filled on first read and serve later reads. Entries live in sleepEntryTable and
 * their modes in sleepModeTable, linked through the entry's row id stored in entryTableId; goals
 * live in sleepGoalTable keyed by date. Saving entries writes both tables in one transaction,
 * updates the entry cache, then publishes the current time as the last sync time, which is also
 * written to user preferences. Cache reads and writes happen under the instance lock.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepInformation;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SleepStorage {

    private final SQLiteDatabase db;
    /**
     * Holds the latest sync time, or null when none was ever stored; new subscribers receive the
     * current value at once.
     */
    private final BehaviorSubject<DateTime> lastSyncSubject;
    /**
     * Both caches stay null until first read, are then built once from the database, and
     * afterwards are changed in place by the save methods.
     */
    private Map<LocalDate, Integer> sleepGoalCache;
    private List<SleepEntry> internalData;

    public SleepStorage(SQLHelper helper, @Scope SimpleDB userPreferences) {
        this.db = helper.getWritableDatabase();
        // -1 marks a missing preference, meaning no sync time is known yet.
        long lastSyncTime = userPreferences.getLong(Keys.SYNC_TIME_STAMP, -1);
        lastSyncSubject = BehaviorSubject.create(lastSyncTime == -1 ? null : JodaHibernation.toDateTime(lastSyncTime));
        // Persist every new non-null sync time.
        lastSyncSubject.filter(t -> t != null)
                .distinctUntilChanged()
                .subscribe(lastSync -> userPreferences
                        .putLong(Keys.SYNC_TIME_STAMP, JodaHibernation.fromDateTime(lastSync)));
    }

    /**
     * Not synchronized itself; every caller holds the instance lock. It runs one query for ids and
     * dates, then one sleepModeTable query per entry, so n entries cost n + 1 queries on first
     * use.
     */
    private List<SleepEntry> getInternalData() {
        if (internalData == null) {
            Cursor query = db.query("sleepEntryTable", 
                    new String[]{BaseColumns._ID, "date"}, null, null, null, null, null);
            internalData = new ArrayList<>(query.getCount());
            try {
                while (query.moveToNext()) {
                    long id = query.getLong(query.getColumnIndexOrThrow(BaseColumns._ID));
                    LocalDate date = JodaHibernation.toLocalDate(query.getString(query.getColumnIndexOrThrow("date")));
                    internalData.add(SleepEntry.of(date, 
                            getSleepInformation(id), id));
                }
            } finally {
                query.close();
            }
        }
        return internalData;
    }

    /**
     * If two rows share a date, the later one read overwrites the earlier one in the map.
     */
    private synchronized Map<LocalDate, Integer> getSleepGoalCache() {
        if (sleepGoalCache == null) {
            Cursor query = db.query("sleepGoalTable",
                    null, null, null, null, null, null);
            sleepGoalCache = new HashMap<>(query.getCount());
            try {
                while (query.moveToNext()) {
                    LocalDate date = JodaHibernation.toLocalDate(query.getString(query.getColumnIndexOrThrow("date")));
                    Integer goal = query.getInt(query.getColumnIndexOrThrow("goal"));
                    sleepGoalCache.put(date, goal);
                }
            } finally {
                query.close();
            }
        }
        return sleepGoalCache;
    }

    /**
     * Returns the modes of one entry row in query order; each stored mode text must match a
     * SleepMode constant name, or valueOf throws.
     */
    private List<SleepInformation> getSleepInformation(long id) {
        Cursor query = db.query("sleepModeTable", new String[]{"mode", "time"},
                "entryTableId =? ", new String[]{String.valueOf(id)}, null, null, null);
        List<SleepInformation> informations = new ArrayList<>(query.getCount());
        try {
            while (query.moveToNext()) {
                DateTime sleepTime = JodaHibernation.toDateTime(query.getLong(query.getColumnIndexOrThrow("time")));
                informations.add(SleepInformation.of(SleepMode.valueOf(query.getString(query.getColumnIndexOrThrow("mode"))),
                        sleepTime));
            }
        } finally {
            query.close();
        }
        return informations;
    }

    public Observable<SleepEntry> getSleepEntries() {
        // Deferred so the snapshot is taken under the lock at subscription time; the copy keeps
        // later saves from changing the list while it is being emitted.
        return Observable.defer(() -> {
            synchronized (SleepStorage.this) {
                return Observable.from(new ArrayList<>(getInternalData()));
            }
        });
    }

    public synchronized Map<LocalDate, Integer> getSleepGoals() {
        // Returns a copy, so callers cannot change the cache.
        return new HashMap<>(getSleepGoalCache());
    }

    public Observable<DateTime> lastSyncTimeObservable() {
        return lastSyncSubject.asObservable();
    }

    /**
     * Entries whose hasAnyEntries is false are skipped and leave the database and cache untouched.
     * Each insert's row id becomes the entryTableId of that entry's modes and the id of the cached
     * entry, which replaces any cached entry with the same date.
     */
    public synchronized void saveSleepEntries(List<SleepEntry> sleepEntries) {
        Timber.i("Saving sleep entries %s", sleepEntries);
        List<SleepEntry> cache = getInternalData();
        ContentValues contentValues = new ContentValues();
        db.beginTransaction();
        try {
            for (SleepEntry entry : sleepEntries) {
                if (!entry.hasAnyEntries()) {
                    Timber.i("Skipping entry %s as it has no data", entry);
                    continue;
                }
                contentValues.put("date", JodaHibernation.fromLocalDate(entry.date()));
                long insert = db.insertWithOnConflict("sleepEntryTable",
                        null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // Cleared so the entry's date is not carried into the mode rows that reuse these
                // ContentValues.
                contentValues.clear();
                for (SleepInformation info : entry.sleepInformations()) {
                    contentValues.put("time", JodaHibernation.fromDateTime(info.sleepTime()));
                    contentValues.put("mode", info.sleepMode().name());
                    contentValues.put("entryTableId", insert);
                    db.insertWithOnConflict(
                            "sleepModeTable",
                            null,
                            contentValues,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    contentValues.clear();
                }
                cache.removeIf(cached -> cached.date().equals(entry.date()));
                cache.add(SleepEntry.of(entry.date(), entry.sleepInformations(), insert));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Published only when the transaction block finishes without throwing, even if every entry
        // was skipped or the list was empty.
        lastSyncSubject.onNext(DateTime.now());
    }

    public synchronized void setSleepGoal(LocalDate date, int goal) {
        Preconditions.checkNotNull(date);
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", JodaHibernation.fromLocalDate(date));
        contentValues.put("goal", goal);
        db.insertWithOnConflict("sleepGoalTable", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        // Database first, then cache; if the cache was not loaded yet, loading it already picks up
        // the new row.
        getSleepGoalCache().put(date, goal);
    }

    /**
     * Builds random test data: amount is a multiple of 6 from 0 to 114, and one mode is added for
     * each count down to 1, spaced 10 minutes apart before midnight of day x. For amount 36,
     * counts 36 to 30 give LIGHT at 360 to 300 minutes before midnight and counts 29 to 1 give
     * DEEP; AWAKE needs a count of 60 or more. Amount 0 yields no modes.
     */
    public SleepEntry dummyEntry(LocalDate x) {
        Random random = new Random();
        List<SleepInformation> informations = new ArrayList<>();
        DateTime sleepTime = x.toDateTimeAtStartOfDay();
        int amount = random.nextInt(20) * 6;
        while (amount > 0) {
            informations.add(SleepInformation.of(amount < 30 ? SleepMode.DEEP : amount < 60 ? SleepMode.LIGHT : SleepMode.AWAKE,
                    sleepTime.minusMinutes(amount * 10)));
            amount--;
        }
        return SleepEntry.of(x, informations);
    }

    /**
     * Creates one dummy entry for each of the amount days before today, oldest first, and saves
     * them all in one call.
     */
    public void dummyData(int amount) {
        LocalDate now = LocalDate.now();
        List<SleepEntry> entries = new ArrayList<>();
        while (amount > 0) {
            entries.add(dummyEntry(now.minusDays(amount)));
            amount--;
        }
        saveSleepEntries(entries);
    }

    /**
     * Reads straight from the database without using or filling the cache; returns the first row
     * in descending date order, or null when the table is empty.
     */
    public SleepEntry getLastSleepEntry() {
        Cursor query = db.query("sleepEntryTable",
                null, null, null, null, null, "date DESC");
        try {
            if (!query.moveToFirst()) {
                return null;
            }
            long id = query.getLong(query.getColumnIndexOrThrow(BaseColumns._ID));
            return SleepEntry.of(JodaHibernation.toLocalDate(query.getString(query.getColumnIndex("date"))),
                    getSleepInformation(id), id);
        } finally {
            query.close();
        }
    }

    private static class Keys {
        /**
         * Preference key under which the last sync time is stored as a long.
         */
        private static final String SYNC_TIME_STAMP = "syncTimeStamp";

        private Keys() {
        }
    }

    /**
     * Runtime-retained annotation placed on the constructor's SimpleDB parameter.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Scope {
    }
}
