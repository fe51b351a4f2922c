/*
 * Keeps the state of a paired activity tracker. Daily step entries, per-date step goals and
 * per-date availability flags go to SQLite tables. The paired device, alarm settings, step length,
 * chart mode, a pending-sync flag and the last sync time go to the SimpleDB key-value store.
 * Batches of entries are written in one transaction, and registered listeners are told afterwards.
 * Changing a step goal, the alarm time or the alarm-enabled setting raises the pending-sync flag,
 * which stays set until setShouldSyncTrackerUserSettings(false) is called. The last sync time
 * flows through a BehaviorSubject that both serves observers and persists each new value.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

import java.lang.annotation.Retention;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

public class TrackerStorage {


    /**
     * Opened once in the constructor and shared by every query and insert in this class; nothing
     * here closes it.
     */
    private final SQLiteDatabase db;
    private final SimpleDB simpleDB;
    /**
     * Copy-on-write, so a notification loop walks a snapshot; a listener that adds or removes
     * listeners inside onDataSetChanged does not disturb the loop in progress.
     */
    private final List<TrackerStorageChangesListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the latest sync time, or null when none was ever stored; it is a raw type, so
     * subscribers receive Object and must cast to DateTime.
     */
    private final BehaviorSubject syncTimeSubject;

    /**
     * Fails fast with a NullPointerException when either dependency is null, before any database
     * is opened.
     */
    public TrackerStorage(SQLHelper sqlHelper, @Scope SimpleDB simpleDB) {
        // Dependencies
        Preconditions.checkNotNull(sqlHelper);
        Preconditions.checkNotNull(simpleDB);

        // Assign
        db = sqlHelper.getWritableDatabase();
        this.simpleDB = simpleDB;

        // Create subjects; every non-null timestamp that differs from the previous one is persisted
        long ts = simpleDB.getLong(PreferenceKeys.SYNC_TIME_STAMP, -1);
        syncTimeSubject = BehaviorSubject.create(ts == -1 ? null : new DateTime(ts));
        // A BehaviorSubject hands its current value to each new subscriber, so the timestamp just
        // loaded is emitted at once and written back under the same key. The null used for a
        // missing value is dropped by the filter, so nothing is written in that case.
        syncTimeSubject.filter(timestamp -> timestamp != null)
                .distinctUntilChanged()
                .subscribe(timestamp -> simpleDB.putLong(PreferenceKeys.SYNC_TIME_STAMP, ((DateTime) timestamp).getMillis()));
    }


    /**
     * Writes all entries in one transaction: if anything throws before setTransactionSuccessful,
     * endTransaction rolls every row back and no listener is notified. A row that conflicts with a
     * unique constraint replaces the stored one instead of failing. An empty list commits nothing
     * but still notifies listeners.
     */
    public synchronized void addActivityTrackerDataEntries(List<TrackerEntry> entries) {
        Preconditions.checkNotNull(entries);
        db.beginTransaction();
        try {
            for (TrackerEntry entry : entries) {
                ContentValues cv = new ContentValues();
                cv.put("activityTrackerStepDataDateOfMeasurement", JodaHibernation.fromLocalDate(entry.dateOfMeasurement()));
                cv.put("activityTrackerStepDataStepsDone", entry.stepsDone());
                cv.put("activityTrackerStepDataExerciseTime", entry.exerciseMinutes());
                cv.put("activityTrackerStepDataBrm", entry.bmr());
                cv.put("activityTrackerStepDataDistanceWalked", entry.kilometresWalked());
                cv.put("activityTrackerStepDataCalorieBurned", entry.calorieBurned());
                db.insertWithOnConflict("tableActivityTrackerStepData", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Listeners run after the transaction has ended but while this instance's lock is still
        // held, so a listener reading back through the synchronized getters on the same thread
        // sees the new rows.
        for (TrackerStorageChangesListener listener : listeners) {
            listener.onDataSetChanged();
        }
    }

    public void addTrackerStorageListener(TrackerStorageChangesListener listener) {
        Preconditions.checkNotNull(listener);
        listeners.add(listener);
    }

    /**
     * Falls back to 07:00 when no alarm time was ever stored.
     */
    public LocalTime getAlarmTime() {
        String time = simpleDB.getString(PreferenceKeys.TRACKER_ALARM_TIME, null);
        return time == null ? new LocalTime(7, 0) : JodaHibernation.toLocalTime(time);
    }

    /**
     * Returns every stored entry, ordered by the date column's stored text; an empty table gives
     * an empty list.
     */
    public synchronized List<TrackerEntry> getAllActivityTrackerDataEntries() {
        String cause = "activityTrackerStepDataDateOfMeasurement";
        Cursor cursor = db.query("tableActivityTrackerStepData", null, null, null, null, null, cause);
        List<TrackerEntry> entries = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                entries.add(entryByFullProjection(cursor));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * Returns the first row whose stored date text equals the text for the given date, or null
     * when there is none.
     */
    public TrackerEntry getEntryByDate(LocalDate date) {
        Preconditions.checkNotNull(date);
        String cause = "activityTrackerStepDataDateOfMeasurement" + "=?";
        String[] params = new String[]{JodaHibernation.fromLocalDate(date)};
        Cursor cursor = db.query("tableActivityTrackerStepData", null, cause, params, null, null, null);
        TrackerEntry entry = null;
        try {
            if (cursor.moveToFirst()) {
                entry = entryByFullProjection(cursor);
            }
        } finally {
            cursor.close();
        }
        return entry;
    }

    /**
     * Finds the newest entry strictly before today: the < filter drops today and later, and DESC
     * order puts the newest first. Example: with rows for days 3, 5 and 6, where day 6 is today,
     * it returns day 5; with only today's row it returns null.
     */
    public TrackerEntry getLastTrackerEntry() {
        String tableName = "tableActivityTrackerStepData";
        String cause = "activityTrackerStepDataDateOfMeasurement" + "<?";
        String today = JodaHibernation.fromLocalDate(LocalDate.now());
        String[] causeArgs = new String[]{today};
        String orderBy = "activityTrackerStepDataDateOfMeasurement" + " DESC";

        Cursor cursor = db.query(tableName, null, cause, causeArgs, null, null, orderBy);
        TrackerEntry entry = null;
        try {
            if (cursor.moveToFirst()) {
                entry = entryByFullProjection(cursor);
            }
        } finally {
            cursor.close();
        }
        return entry;
    }

    /**
     * Maps the current cursor row by column name. TrackerEntry.of takes its arguments in a
     * different order than they are read here, so keep the two in step when adding fields.
     */
    private static TrackerEntry entryByFullProjection(Cursor cursor) {
        LocalDate dateOfMeasurement = JodaHibernation.toLocalDate(cursor.getString(cursor.getColumnIndex("activityTrackerStepDataDateOfMeasurement")));
        int stepsDone = cursor.getInt(cursor.getColumnIndexOrThrow("activityTrackerStepDataStepsDone"));
        int exerciseMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("activityTrackerStepDataExerciseTime"));
        int bmr = cursor.getInt(cursor.getColumnIndexOrThrow("activityTrackerStepDataBrm"));
        double kilometresWalked = cursor.getDouble(cursor.getColumnIndexOrThrow("activityTrackerStepDataDistanceWalked"));
        int calorieBurned = cursor.getInt(cursor.getColumnIndexOrThrow("activityTrackerStepDataCalorieBurned"));
        return TrackerEntry.of(dateOfMeasurement, bmr, calorieBurned,
                stepsDone, kilometresWalked, exerciseMinutes);
    }


    /**
     * Loads every stored goal keyed by its date. Rows with equal dates keep the value of the last
     * one read, and an empty table gives an empty map.
     */
    public Map<LocalDate, Integer> getStepGoals() {
        String tableName = "tableStepGoals";
        String cause = null;
        String[] causeArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor = db.query(tableName, null, cause, causeArgs, groupBy, having, orderBy);
        Map<LocalDate, Integer> stepGoals = new HashMap<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                LocalDate date = JodaHibernation.toLocalDate(cursor.getString(cursor.getColumnIndexOrThrow("stepGoalDate")));
                int goal = cursor.getInt(cursor.getColumnIndexOrThrow("stepGoalValue"));
                stepGoals.put(date, goal);
            }
        } finally {
            cursor.close();
        }
        return stepGoals;
    }

    /**
     * -1 means no step length is set, including after removeTracker has cleared it.
     */
    public synchronized int getStepLengthInCm() {
        return simpleDB.getInt(PreferenceKeys.MANUALLY_SET_STEP_LENGTH, -1);
    }

    /**
     * Returns null unless both name and address are stored, so a half-written pairing reads as no
     * tracker.
     */
    public Tracker getTracker() {
        String name = simpleDB.getString(PreferenceKeys.TRACKER_NAME, null);
        String address = simpleDB.getString(PreferenceKeys.TRACKER_ADDRESS, null);
        return name != null && address != null ? Tracker.of(address, name) : null;
    }

    /**
     * On first use this stores STEPS so that later reads agree. valueOf throws
     * IllegalArgumentException if the stored text is not a constant name.
     */
    public synchronized ChartComponentHelper.TrackerChartMode getTrackerChartMode() {
        if (!simpleDB.contains(PreferenceKeys.TRACKER_CHART_MODE)) {
            setTrackerChartMode(ChartComponentHelper.TrackerChartMode.STEPS);
        }
        String modeText = simpleDB.getString(PreferenceKeys.TRACKER_CHART_MODE, null);
        return ChartComponentHelper.TrackerChartMode.valueOf(modeText);
    }

    public boolean isAlarmTimeEnabled() {
        return simpleDB.getBoolean(PreferenceKeys.TRACKER_ALARM_TIME_ENABLED, false);
    }

    /**
     * An entry on the date itself counts as available without consulting the availability table.
     * Otherwise it looks only at flags stored for that date or earlier, takes one row in ascending
     * value order, and answers true only for value 1. With no such rows the answer is false.
     */
    public synchronized boolean isTrackerAvailable(LocalDate date) {
        Preconditions.checkNotNull(date);
        if (getEntryByDate(date) != null) {
            return true;
        }
        String tableName = "trackerTableAvailable";
        String[] projection = new String[]{"trackerAvailableValue"};
        String cause = "trackerAvailableDate" + "<=?";
        String[] args = new String[]{JodaHibernation.fromLocalDate(date)};
        String orderBy = "trackerAvailableValue";
        String limit = "1";
        Cursor cursor = db.query(tableName, projection, cause, args, null, null, orderBy, limit);
        try {
            if (cursor.moveToFirst()) {
                int isAvailable = cursor.getInt(cursor.getColumnIndexOrThrow("trackerAvailableValue"));
                return isAvailable == 1;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * New subscribers get the latest value at once, which is null when no sync time was ever
     * stored.
     */
    public synchronized Observable lastSyncTimeObservable() {
        return syncTimeSubject.asObservable();
    }

    /**
     * Clears the pairing, the step length and the alarm-enabled flag. The alarm time, chart mode,
     * pending-sync flag and last sync time stay stored.
     */
    public synchronized void removeTracker() {
        simpleDB.remove(PreferenceKeys.TRACKER_ADDRESS, PreferenceKeys.TRACKER_NAME,
                PreferenceKeys.MANUALLY_SET_STEP_LENGTH, PreferenceKeys.TRACKER_ALARM_TIME_ENABLED);
    }

    public void removeTrackerStorageListener(TrackerStorageChangesListener listener) {
        Preconditions.checkNotNull(listener);
        listeners.remove(listener);
    }

    /**
     * The timestamp reaches storage through the subscription made in the constructor, not by a
     * direct write here.
     */
    public synchronized void saveTrackerLastSyncTimestamp(DateTime timestamp) {
        Preconditions.checkNotNull(timestamp);
        syncTimeSubject.onNext(timestamp);
    }

    /**
     * Raises the pending-sync flag before the new time is stored.
     */
    public void setAlarmTime(LocalTime alarm) {
        Preconditions.checkNotNull(alarm);
        setShouldSyncTrackerUserSettings(true);
        simpleDB.putString(PreferenceKeys.TRACKER_ALARM_TIME, JodaHibernation.fromLocalTime(alarm));
    }

    public void setAlarmTimeEnabled(boolean isEnabled) {
        simpleDB.putBoolean(PreferenceKeys.TRACKER_ALARM_TIME_ENABLED, isEnabled);
        setShouldSyncTrackerUserSettings(true);
    }

    public synchronized void setShouldSyncTrackerUserSettings(boolean shouldSync) {
        Timber.i("setShouldSyncTrackerUserSettings shouldSync=%b", shouldSync);
        simpleDB.putBoolean(PreferenceKeys.SHOULD_SYNC_TRACKER, shouldSync);
    }

    /**
     * A row that conflicts with a unique constraint is replaced, and every call raises the
     * pending-sync flag.
     */
    public synchronized void setStepGoal(LocalDate date, int goal) {
        Preconditions.checkNotNull(date);
        ContentValues cv = new ContentValues();
        cv.put("stepGoalDate", JodaHibernation.fromLocalDate(date));
        cv.put("stepGoalValue", goal);
        db.insertWithOnConflict("tableStepGoals", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        setShouldSyncTrackerUserSettings(true);
    }

    /**
     * Unlike the goal and alarm setters, this does not raise the pending-sync flag.
     */
    public synchronized void setStepLengthInCm(int stepLengthInCm) {
        simpleDB.putInt(PreferenceKeys.MANUALLY_SET_STEP_LENGTH, stepLengthInCm);
    }

    public synchronized void setTracker(Tracker tracker) {
        Preconditions.checkNotNull(tracker);
        simpleDB.putString(PreferenceKeys.TRACKER_ADDRESS, tracker.getAddress());
        simpleDB.putString(PreferenceKeys.TRACKER_NAME, tracker.getName());
    }

    /**
     * Stored as 1 or 0 because isTrackerAvailable compares the read value with 1.
     */
    public synchronized void setTrackerAvailable(LocalDate date, boolean isAvailable) {
        Preconditions.checkNotNull(date);
        ContentValues cv = new ContentValues();
        cv.put("trackerAvailableDate", JodaHibernation.fromLocalDate(date));
        cv.put("trackerAvailableValue", isAvailable ? 1 : 0);
        db.insertWithOnConflict("trackerTableAvailable", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void setTrackerChartMode(ChartComponentHelper.TrackerChartMode mode) {
        Preconditions.checkNotNull(mode);
        simpleDB.putString(PreferenceKeys.TRACKER_CHART_MODE, mode.name());
    }

    public synchronized boolean shouldSyncTrackerUserSettings() {
        boolean isShouldSync = simpleDB.getBoolean(PreferenceKeys.SHOULD_SYNC_TRACKER, false);
        return isShouldSync;
    }




    // ==========================================================
    //             Nested classes
    // ==========================================================


    private static class PreferenceKeys {

        /**
         * Keys into SimpleDB. Changing one of these strings leaves data already stored under the
         * old key unread.
         */
        private static final String TRACKER_ADDRESS = "keyTrackerAddress";
        private static final String TRACKER_NAME = "keyTrackerName";
        private static final String TRACKER_ALARM_TIME = "trackerAlarmTime";
        private static final String TRACKER_ALARM_TIME_ENABLED = "alarmTimeEnabled";
        private static final String TRACKER_CHART_MODE = "trackerChartMode";
        private static final String SHOULD_SYNC_TRACKER = "keySyncTracker";
        private static final String MANUALLY_SET_STEP_LENGTH = "manuallySetStepL";
        private static final String SYNC_TIME_STAMP = "KEY_SYNC_TIMESTAMP_TRACKER";

        private PreferenceKeys() {
        }
    }

    // ==========================================================
    //             Inner classes
    // ==========================================================

    /* For DI */
    @Retention(RUNTIME)
    public @interface Scope {
    }

    /**
     * Called from addActivityTrackerDataEntries on the writing thread, after its transaction has
     * ended.
     */
    public interface TrackerStorageChangesListener {

        void onDataSetChanged();
    }
}
