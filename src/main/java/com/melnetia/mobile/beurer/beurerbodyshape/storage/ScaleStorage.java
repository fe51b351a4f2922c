/*
 * Holds all body-scale state. Measurement rows live in the tableScaleMeasurementData SQLite table.
 * Pairing, goal weight, sensitivity, chart mode, sync flags and the last sync time live as
 * key-value entries in SimpleDB. Adding or removing measurements emits on storageChangedSubject so
 * observers can reload, and adding them also flags tracker user settings for sync through
 * TrackerStorage. Every measurement query starts from getAllEntries, which reads the whole table
 * and sorts it by date; the per-day and closest-date lookups then filter that list in memory. Most
 * public methods are synchronized on the instance, so access to the shared database handle and
 * preference store is serialised.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.ixreno.device.constant.ReferDefinition;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;

import rx.subjects.PublishSubject;

import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScaleStorage {

    /**
     * These strings are the stored key names, and some differ from their constant names
     * (KEY_SCALE_ADDRESS saves under "keyTrackerName"). Changing any string leaves the values
     * already saved on devices unreachable.
     */
    private static final String KEY_SCALE_NAME = "keyScaleName";
    private static final String KEY_SCALE_ADDRESS = "keyTrackerName";
    private static final String KEY_USER_EXISTS = "keyUserExists";
    private static final String KEY_SHOULD_SYNC_USER_ASSIGN_BORDER = "keyUserAssignBorder";
    private static final String KEY_SHOULD_SYNC_USER_DETAILS = "keyShouldSyncUserDetails";
    private static final String KEY_SCALE_CHART_MODE = "scaleChartMode";
    private static final String KEY_GOAL_WEIGHT = "goalWeight";
    private static final String KEY_GOAL_WEIGHT_SET = "goalWeightSet";
    private static final String KEY_SCALE_SHOULD_SYNC_BORDER = "keyLastBorderMSync";
    private static final String SCALE_UUID = "SCALE_UUID";
    private static final String KEY_SYNC_TIMESTAMP_SCALE = "KEY_SYNC_TIMESTAMP_SCALE";

    /**
     * Opened once in the constructor and held for the life of the object; this class never closes
     * it.
     */
    private final SQLiteDatabase db;
    private final SimpleDB simpleDB;
    /**
     * Emits null after each add or remove of measurements, so subscribers get a signal to reload
     * but not the changed data.
     */
    private final PublishSubject storageChangedSubject = PublishSubject.create();
    private final TrackerStorage trackerStorage;

    public ScaleStorage(SQLHelper sqlHelper, @Scope SimpleDB simpleDB, TrackerStorage trackerStorage) {
        // The first call to getWritableDatabase runs SQLHelper's onCreate or onUpgrade, so schema
        // work happens during construction, on whichever thread builds this object.
        db = sqlHelper.getWritableDatabase();
        this.simpleDB = simpleDB;
        this.trackerStorage = trackerStorage;
    }

    /**
     * Maps each sensitivity level to the scale's BLE refer definition. setScaleSensitivity stores
     * the constant's name, so renaming a constant makes valueOf throw IllegalArgumentException
     * when an old stored value is read.
     */
    public enum ScaleSensitivity {
        SENSITIVE(ReferDefinition.BLEScaleUserReferDefinitionSensitive), NORMAL(ReferDefinition.BLEScaleUserReferDefinitionNormal), GENEROUS(ReferDefinition.BLEScaleUserReferDefinitionGenerous);

        private final ReferDefinition bleDefinition;

        ScaleSensitivity(ReferDefinition bleDefinition) {
            this.bleDefinition = bleDefinition;
        }

        public ReferDefinition bleDefinition() {
            return bleDefinition;
        }
    }

    public rx.Observable storageChanged() {
        return storageChangedSubject;
    }

    /**
     * Expects a cursor positioned on a row with all nine columns, as the null-projection query in
     * getAllEntries returns, and looks each column up by name.
     */
    private static ScaleEntry entryByFullProjection(Cursor cursor) {
        long measurementDate = cursor.getLong(cursor.getColumnIndex("scaleMeasurementDate"));
        float weight = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementWeight"));
        float bodyFat = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementBodyFat"));
        float water = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementWater"));
        float muscle = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementMuscle"));
        float bone = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementBone"));
        float bmi = cursor.getFloat(cursor.getColumnIndex("scaleMeasurementBMI"));
        int bmr = cursor.getInt(cursor.getColumnIndex("scaleMeasurementBMR"));
        int amr = cursor.getInt(cursor.getColumnIndex("scaleMeasurementAMR"));
        return ScaleEntry.of(measurementDate, weight, bodyFat, water, muscle, bone, bmi, bmr, amr);
    }

    /**
     * Each entry is keyed on its timestamp. With CONFLICT_REPLACE, a row with the same
     * scaleMeasurementDate is deleted and the new one inserted, so syncing the same readings again
     * does not duplicate them. A single transaction makes the batch all-or-nothing and avoids one
     * commit per row.
     */
    public synchronized void addScaleMeasurementEntries(List<ScaleEntry> entries) {
        // Insert all samples in a single transaction.
        db.beginTransaction();
        try {
            for (ScaleEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("scaleMeasurementDate", entry.getMeasurementDate());
                values.put("scaleMeasurementWeight", entry.getWeight());
                values.put("scaleMeasurementBodyFat", entry.getBodyFat());
                values.put("scaleMeasurementWater", entry.getWater());
                values.put("scaleMeasurementMuscle", entry.getMuscle());
                values.put("scaleMeasurementBone", entry.getBone());
                values.put("scaleMeasurementBMI", entry.getBmi());
                values.put("scaleMeasurementBMR", entry.getBmr());
                values.put("scaleMeasurementAMR", entry.getAmr());
                db.insertWithOnConflict("tableScaleMeasurementData", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls back every insert in the batch.
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        // The change signal and the tracker sync flag are set only after the transaction ends, and
        // they are set even for an empty list. If an insert throws, neither happens.
        storageChangedSubject.onNext(null);

        trackerStorage.setShouldSyncTrackerUserSettings(true);

    }

    /**
     * Scans the full table; the null projection returns every column for entryByFullProjection. An
     * empty table gives an empty list, which is sorted with BY_DATE_COMPARATOR.
     */
    public synchronized List<ScaleEntry> getAllEntries() {
        Cursor cursor = db.query("tableScaleMeasurementData", null, null, null, null, null, null);

        List<ScaleEntry> entries;
        entries = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                entries.add(entryByFullProjection(cursor));
            }
        }
        finally {
            cursor.close();
        }
        Collections.sort(entries, ScaleEntry.BY_DATE_COMPARATOR);
        return entries;
    }

    /**
     * Returns the latest entry whose local date is on or before the given date. For example, with
     * entries on the 3rd at 08:00 and on the 5th at 07:00 and 19:00, the 5th gives the 19:00
     * entry, the 4th gives the 3rd's entry, and a date before every entry gives null. isAfter is
     * strict, so of two entries with equal timestamps the first one seen is kept.
     */
    public synchronized ScaleEntry getClosestEntryByDate(final LocalDate date) {

        ScaleEntry result = null;

        for (ScaleEntry entry : getAllEntries()) {
            if (entry.getDateTimeMeasurementDate().toLocalDate().equals(date) || entry.getDateTimeMeasurementDate().toLocalDate().isBefore(date)) {
                if (result == null || entry.getDateTimeMeasurementDate().isAfter(result.getMeasurementDate())) {
                    result = entry;
                }
            }
        }
        return result;
    }

    public synchronized float getGoalWeight() {
        // A value of -1.0 means no goal is stored; weightGoalSet tells whether setGoalWeight has
        // ever run.
        return simpleDB.getFloat(KEY_GOAL_WEIGHT, -1.0f);
    }

    public synchronized Scale getScale() {
        String scaleName = simpleDB.getString(KEY_SCALE_NAME, null);
        String scaleAddress = simpleDB.getString(KEY_SCALE_ADDRESS, null);
        // Returns null unless both name and address are stored; removeScale clears both in one
        // edit.
        if (scaleName != null && scaleAddress != null) {
            return new Scale(scaleAddress, scaleName);
        }
        else {
            return null;
        }
    }

    public synchronized ChartComponentHelper.ScaleChartMode getScaleChartMode() {
        // The first call stores WEIGHT, so valueOf below never receives null.
        if (!simpleDB.contains(KEY_SCALE_CHART_MODE)) {
            setScaleChartMode(ChartComponentHelper.ScaleChartMode.WEIGHT);
        }
        return ChartComponentHelper.ScaleChartMode.valueOf(simpleDB.getString(KEY_SCALE_CHART_MODE, null));

    }

    public synchronized DateTime getScaleLastSyncTimestamp() {
        long timeLong = simpleDB.getLong(KEY_SYNC_TIMESTAMP_SCALE, -1);
        // -1 is the marker for "never synced" and is returned as null, so a stored time of exactly
        // -1 ms would also read as absent.
        return timeLong == -1 ? null : new DateTime(timeLong);
    }

    public synchronized List getScaleMeasurementEntriesByMeasurementDate(final LocalDate date) {
        // Keeps only entries on the given local date from the date-sorted full list; the result is
        // empty if none match.
        ArrayList<ScaleEntry> result = Lists.newArrayList(Collections2.filter(getAllEntries(), (entry) ->
                entry.getDateTimeMeasurementDate().toLocalDate().equals(date)));
        Collections.sort(result, ScaleEntry.BY_DATE_COMPARATOR);
        return result;
    }

    /**
     * Sensitivity is stored as an enum name under the assign-border key, and a missing value means
     * GENEROUS.
     */
    public synchronized ScaleSensitivity getScaleSensitivity() {
        String assignUserBorder = simpleDB.getString(KEY_SHOULD_SYNC_USER_ASSIGN_BORDER, null);
        return assignUserBorder == null ? ScaleSensitivity.GENEROUS : ScaleSensitivity.valueOf(assignUserBorder);
    }

    /**
     * Keeps one entry per local date, the one with the largest timestamp. For each entry, it scans
     * the result for an entry on the same day and either appends the new one or replaces the match
     * in place if the new one is later. For entries at 07:00 and 19:00 on one day, 19:00 is kept
     * whichever comes first. Days keep the order in which they first appear in the sorted list.
     */
    public List getTheMostRecentMeasurementEntriesForEachDay() {
        List<ScaleEntry> allEntries = getAllEntries();

        List<ScaleEntry> result = new ArrayList<>();
        for (ScaleEntry entry : allEntries) {
            ScaleEntry mostRecent = null;
            for (ScaleEntry resultEntry : result) {
                if (resultEntry.getDateTimeMeasurementDate().toLocalDate().equals(entry.getDateTimeMeasurementDate().toLocalDate())) {
                    mostRecent = resultEntry;
                }
            }
            if (mostRecent == null) {
                result.add(entry);
            }
            else if (entry.getMeasurementDate() > mostRecent.getMeasurementDate()) {
                result.set(result.indexOf(mostRecent), entry);
            }
        }
        return result;
    }

    public synchronized long getUuidOfScaleUser() {
        // -1 means no scale user id is stored.
        return simpleDB.getLong(SCALE_UUID, -1);
    }

    public synchronized void removeEntry(ScaleEntry entry) {
        // Deletes by timestamp, so whatever row holds that timestamp is removed, and the change
        // signal fires even when nothing matched.
        db.delete("tableScaleMeasurementData", "scaleMeasurementDate=?", new String[] { String.valueOf(entry.getMeasurementDate()) });
        storageChangedSubject.onNext(null);
    }

    public synchronized void removeScale() {
        // Clears only the pairing keys and leaves the user, goal and sync settings in place.
        simpleDB.remove(KEY_SCALE_NAME, KEY_SCALE_ADDRESS);
    }

    public synchronized void setGoalWeight(float goalWeight) {
        simpleDB.putFloat(KEY_GOAL_WEIGHT, goalWeight);
        // The separate flag lets weightGoalSet tell a saved goal apart from the -1.0 default of
        // getGoalWeight.
        simpleDB.putBoolean(KEY_GOAL_WEIGHT_SET, true);
    }

    public synchronized void setScale(Scale scale) {
        Timber.i("setScale(" + scale + ")");
        simpleDB.putString(KEY_SCALE_NAME, scale.getName());
        simpleDB.putString(KEY_SCALE_ADDRESS, scale.getAddress());
    }

    public synchronized void setScaleChartMode(ChartComponentHelper.ScaleChartMode chartMode) {
        simpleDB.putString(KEY_SCALE_CHART_MODE, chartMode.name());
    }

    public synchronized void setScaleLastSyncTimestamp(DateTime timestamp) {
        // Stored as epoch milliseconds; getScaleLastSyncTimestamp builds a Joda DateTime from it
        // in the default time zone.
        simpleDB.putLong(KEY_SYNC_TIMESTAMP_SCALE, timestamp.getMillis());
        Timber.i(KEY_SYNC_TIMESTAMP_SCALE + " " + timestamp.getMillis() + " has been saved");
    }

    public synchronized void setScaleSensitivity(ScaleSensitivity sensitivity) {
        simpleDB.putString(KEY_SHOULD_SYNC_USER_ASSIGN_BORDER, sensitivity.name());
    }

    public synchronized void setScaleShouldSyncUserAssignBorder(boolean shouldSync) {
        simpleDB.putBoolean(KEY_SCALE_SHOULD_SYNC_BORDER, shouldSync);
    }

    public synchronized void setShouldSyncUser(boolean should) {
        simpleDB.putBoolean(KEY_SHOULD_SYNC_USER_DETAILS, should);
    }

    public synchronized void setUserIsOnScale(boolean exists) {
        Timber.i("setUserIsOnScale(%b)", exists);
        simpleDB.putBoolean(KEY_USER_EXISTS, exists);
    }

    public synchronized void setUuidOfScaleUser(long uuid) {
        simpleDB.putLong(SCALE_UUID, uuid);
    }

    public synchronized boolean shouldSyncBorder() {
        // Defaults to true, so border sync is requested until false is stored.
        return simpleDB.getBoolean(KEY_SCALE_SHOULD_SYNC_BORDER, true);
    }

    public synchronized boolean shouldSyncUserOnScale() {
        return simpleDB.getBoolean(KEY_SHOULD_SYNC_USER_DETAILS, false);
    }

    public synchronized boolean userIsOnScale() {
        return simpleDB.getBoolean(KEY_USER_EXISTS, false);
    }

    public synchronized boolean weightGoalSet() {
        // Checks only that the flag exists, not its value; this class never removes it, so once
        // set it stays set.
        return simpleDB.contains(KEY_GOAL_WEIGHT_SET);
    }

    /**
     * Marker annotation with no members that is kept at runtime; it is placed on the constructor's
     * SimpleDB parameter.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Scope {

    }
}
