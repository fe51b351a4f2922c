/*
 * Defines the app's SQLite schema and creates or upgrades it through Android's SQLiteOpenHelper.
 * The schema holds food, food-tip, scale, activity-tracker, step-goal, training-plan, weekday and
 * sleep tables. The framework calls onCreate once for a new database file, and it builds every
 * table, including the sleep tables from createSleepDB. For an existing file with a lower stored
 * version it calls onUpgrade instead, which adds only the sleep tables. No SQL runs until a caller
 * first asks for a readable or writable database.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SQLHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices whose file has a lower
     * version. Each new version needs its own branch in onUpgrade, or existing installs keep the
     * old schema while new installs get the full onCreate schema.
     */
    private static final int DATABASE_VERSION = 13;

    /**
     * The caller chooses the database file name, and each name gets its own file with its own
     * version tracking.
     */
    public SQLHelper(Context context, @Scope String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tableFoodData"
                + " ( date TEXT PRIMARY KEY NOT NULL, drinks INTEGER, "
                + "vegetables INTEGER, fruits INTEGER, foodSoftDrinks"
                + " INTEGER, snacks INTEGER)");

        db.execSQL("CREATE TABLE tableFoodTips"
                + " ( foodTipDate TESXT UNIQUE NOT NULL, foodTipRead INTEGER NOT NULL)");

        // The primary key is the numeric measurement time that ScaleStorage writes, so two
        // readings with the same timestamp share one row.
        db.execSQL("CREATE TABLE tableScaleMeasurementData"
                + " ( scaleMeasurementDate INTEGER PRIMARY KEY NOT NULL, scaleMeasurementWeight"
                + " REAL NOT NULL, scaleMeasurementBodyFat INTEGER, scaleMeasurementWater INTEGER, "
                + "scaleMeasurementMuscle INTEGER, scaleMeasurementBone INTEGER, scaleMeasurementBMI"
                + " INTEGER, scaleMeasurementBMR INTEGER, scaleMeasurementAMR INTEGER )");

        db.execSQL("CREATE TABLE tableActivityTrackerStepData"
                + " ( activityTrackerStepDataDateOfMeasurement TEXT PRIMARY KEY, activityTrackerStepDataStepsDone INTEGER NOT NULL, "
                + "activityTrackerStepDataExerciseTime INTEGER NOT NULL, activityTrackerStepDataBrm INTEGER NOT NULL, "
                + "activityTrackerStepDataDistanceWalked REAL NOT NULL, activityTrackerStepDataCalorieBurned INTEGER NOT NULL)");


        db.execSQL("CREATE TABLE trackerTableAvailable"
                + " ( trackerAvailableDate TEXT PRIMARY KEY, trackerAvailableValue INTEGER)");

        db.execSQL("CREATE TABLE tableStepGoals"
                + " ( stepGoalDate TEXT PRIMARY KEY, stepGoalValue REAL)");

        db.execSQL("CREATE TABLE tableTrainingPlan ( "
                + "date TEXT PRIMARY KEY NOT NULL, difficulty TEXT NOT NULL, "
                + "type TEXT NOT NULL)"
                );

        db.execSQL("CREATE TABLE tableTrainingEntry ( "
                + "date TEXT PRIMARY KEY NOT NULL, "
                + "regularWorkouts INTEGER, simpleExtraWorkouts INTEGER, "
                + "advancedExtraWorkouts INTEGER, enduranceMinutesDone"
                + " INTEGER)");

        // One training-plan row, keyed by date, can own several weekday rows, and the unique pair
        // stops the same day being listed twice for one plan.
        db.execSQL("CREATE TABLE tableWeekDays ( weekDaysId TEXT, "
                + "day TEXT NOT NULL, unique (weekDaysId, day"
                + "),"
                + "FOREIGN KEY(weekDaysId) REFERENCES tableTrainingPlan("
                + "date)"
                + ")");

        // The upgrade path uses this same method, so new installs and upgraded installs end up
        // with the same sleep schema.
        createSleepDB(db);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A file at version 12 or lower has no sleep tables, so this branch creates them. For
        // example, a file at version 11 opened with version 13 takes this branch once and is then
        // stamped 13. No upgrade step changes the other tables.
        if (oldVersion <= 12) {
            createSleepDB(db);
        }
    }

    /**
     * Builds three tables: one entry row per date, many time/mode rows that point at an entry
     * through entryTableId, and one sleep goal per date.
     */
    private void createSleepDB(SQLiteDatabase db) {
        //sleepEntryTable
        db.execSQL("CREATE TABLE sleepEntryTable"
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT NOT NULL UNIQUE)");

        //sleepModeTable
        db.execSQL("CREATE TABLE sleepModeTable"
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "time INTEGER NOT NULL, "
                + "mode INTEGER NOT NULL, "
                + "entryTableId INTEGER NOT NULL, "
                + "FOREIGN KEY ( entryTableId ) REFERENCES "
                + "sleepEntryTable ( _id ) "
                + ")");

        //sleepGoal table
        db.execSQL("CREATE TABLE sleepGoalTable"
                + " ( date TEXT PRIMARY KEY, goal REAL)");
    }

    /**
     * Marker annotation with no members that is kept at runtime; it is placed on the constructor's
     * database-name parameter.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Scope {

    }
}
