/*
 * Persists training plans, their weekdays and daily training entries in SQLite, and remembers in
 * SimpleDB which exercise set comes next for each difficulty and training type. A plan row is
 * linked to its weekday rows through the plan's setting date. addOrUpdatePlan writes that date as
 * weekDaysId, and getAllTrainingPlans uses it to read the days back. Reads of plans and entries go
 * by column position, not by name. The stored next set alternates through saveInvertedSetType.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;

import java.lang.annotation.Retention;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

public class TrainingStorage {


    private final SQLiteDatabase db;
    private final SimpleDB simpleDB;

    public TrainingStorage(SQLHelper sqlHelper, @Scope SimpleDB simpleDB) {
        db = sqlHelper.getWritableDatabase();
        this.simpleDB = simpleDB;
    }

    /**
     * Replaces a conflicting plan row, then deletes all weekday rows for the plan's setting date
     * before inserting its current days. This way, saving the same plan twice does not duplicate
     * days. insertOrThrow raises SQLException if a day row cannot be inserted.
     */
    public synchronized void addOrUpdatePlan(TrainingPlan trainingPlan){
        ContentValues cv = new ContentValues();

        cv.put("difficulty", trainingPlan.getDifficulty().name());
        cv.put("date", JodaHibernation.fromLocalDate(trainingPlan.getDateOfSetting()));
        cv.put("type", trainingPlan.getType().name());

        db.insertWithOnConflict("tableTrainingPlan", null
                , cv, SQLiteDatabase.CONFLICT_REPLACE);

        String cause = "weekDaysId" + "=?";
        String[] params = new String[]{JodaHibernation.fromLocalDate(trainingPlan.getDateOfSetting())};
        db.delete("tableWeekDays", cause, params);

        for (Object day :
                trainingPlan.getDaysOfTraining()) {
            ContentValues cvForWeekday = new ContentValues();

            cvForWeekday.put("weekDaysId"
                    , JodaHibernation.fromLocalDate(trainingPlan.getDateOfSetting()));
            cvForWeekday.put("day", ((WeekDay) day).name());

            db.insertOrThrow("tableWeekDays", null, cvForWeekday);
        }

    }

    /**
     * A row that conflicts with a unique constraint is replaced, so the stored counters are
     * overwritten rather than added to.
     */
    public synchronized void addOrUpdateTrainingEntry(TrainingEntry trainingEntry){
        ContentValues cv = new ContentValues();

        cv.put("date", JodaHibernation.fromLocalDate(trainingEntry.getDateOfEntry()));
        cv.put("regularWorkouts", trainingEntry.getRegularWorkouts());
        cv.put("simpleExtraWorkouts", trainingEntry.getSimpleExtraWorkouts());
        cv.put("advancedExtraWorkouts", trainingEntry.getAdvancedExtraWorkouts());
        cv.put("enduranceMinutesDone", trainingEntry.getEnduranceMinutesDone());

        db.insertWithOnConflict("tableTrainingEntry", null, cv, SQLiteDatabase.CONFLICT_REPLACE );

    }

    /**
     * Reads columns 0, 1 and 2 as date, difficulty and type, so the table must keep that column
     * order; valueOf throws on unknown names. For each plan a second query fetches its days, which
     * are then sorted into enum declaration order.
     */
    private synchronized List<TrainingPlan> getAllTrainingPlans(){
        String tableName = "tableTrainingPlan";
        String cause = null;
        String[] causeArgs = null;
        String where = null;
        String having = null;
        String sortOrder = null;

        Cursor cursor = db.query(tableName, null, cause, causeArgs, where, having, sortOrder);

        List<TrainingPlan> trainingPlans = new ArrayList<>(cursor.getCount());

        try {
            while (cursor.moveToNext()) {
                LocalDate localDate = JodaHibernation.toLocalDate(cursor.getString(0));
                Difficulty difficulty = Difficulty.valueOf(cursor.getString(1));
                TrainingType typeOfTraining = TrainingType.valueOf(cursor.getString(2));

                String tableNameForWeekdays = "tableWeekDays";
                String[] projection = new String[]{"day"};
                String causeWhereLabel = "weekDaysId" + "=?";
                String[] causeWhereValues = new String[]{JodaHibernation.fromLocalDate(localDate)};
                Cursor cursorForWeekdays = db.query(tableNameForWeekdays, projection
                        , causeWhereLabel, causeWhereValues, null, null, null);
                List<WeekDay> weekDays = new ArrayList<>(cursorForWeekdays.getCount());

                try {
                    while (cursorForWeekdays.moveToNext()) {
                        weekDays.add(WeekDay.valueOf(cursorForWeekdays.getString(0)));
                    }
                } finally {
                    cursorForWeekdays.close();
                }
                Collections.sort(weekDays);

                trainingPlans.add(new TrainingPlan(typeOfTraining, difficulty, weekDays, localDate));
            }
        } finally {
            cursor.close();
        }

        return trainingPlans;
    }

    public synchronized List<TrainingEntry> getAllTrainingEntries(){
        String tableName = "tableTrainingEntry";
        String cause = null;
        String[] causeArgs = null;
        String where = null;
        String having = null;
        String sortOrder = null;

        Cursor cursor = db.query(tableName, null, cause, causeArgs, where, having, sortOrder);

        List<TrainingEntry> trainingEntries = new ArrayList<>(cursor.getCount());

        try {
            while (cursor.moveToNext()) {
                trainingEntries.add(trainingEntryByFullProjection(cursor));
            }
        } finally {
            cursor.close();
        }

        return trainingEntries;
    }

    /**
     * The key is the two enum names joined, so difficulty X with type Y reads key XY. With nothing
     * stored the answer is A.
     */
    public WorkoutDay.SetType getNextSetType(Difficulty difficulty, TrainingType type){

        String key = difficulty.name() + type.name();

        String setNameValue = simpleDB.getString(key, null);

        return setNameValue == null ? WorkoutDay.SetType.A : WorkoutDay.SetType.valueOf(setNameValue);

    }

    /**
     * Loads every plan with its days on each call and lets TrainingPlan pick the one that applies
     * to the date.
     */
    public synchronized TrainingPlan getPlanForDate(LocalDate local){
        return TrainingPlan.getPlanForDate(local, getAllTrainingPlans());
    }

    /**
     * Returns null when no entry has exactly this date text; on a fresh cursor moveToNext behaves
     * like moveToFirst.
     */
    public synchronized TrainingEntry getTrainingEntyByDate(LocalDate localDate){
        String tableName = "tableTrainingEntry";
        String causeWhereLabel = "date" + "=?";
        String[] causeWhereValues = new String[]{JodaHibernation.fromLocalDate(localDate)};
        String groupBy = null;
        String having = null;
        String sortOrder = null;
        Cursor cursor = db.query(tableName, null, causeWhereLabel, causeWhereValues
                , groupBy, having, sortOrder);

            TrainingEntry entryForDate = null;

        try {
            if (cursor.moveToNext()){
                entryForDate=trainingEntryByFullProjection(cursor);
            }
        } finally {
            cursor.close();
        }

        return entryForDate;
    }

    /**
     * Reads by position 0 to 4, so the table's columns must be date, regular, simple extra,
     * advanced extra and endurance minutes, in that order.
     */
    private static TrainingEntry trainingEntryByFullProjection(Cursor cursor){
        int columnIndex = 0;
        LocalDate localDate = JodaHibernation.toLocalDate(cursor.getString(columnIndex));
        int trainedTimesRegular = cursor.getInt(++columnIndex);
        int trainedTimesSimpleExtra = cursor.getInt(++columnIndex);
        int trainedTimesAdvanceExtra = cursor.getInt(++columnIndex);
        int trainedTimesEndurance = cursor.getInt(++columnIndex);

        TrainingEntry trainingEntry = new TrainingEntry(localDate);
        trainingEntry.setRegularWorkouts(trainedTimesRegular);
        trainingEntry.setSimpleExtraWorkouts(trainedTimesSimpleExtra);
        trainingEntry.setAdvancedExtraWorkouts(trainedTimesAdvanceExtra);
        trainingEntry.setEnduranceMinutesDone(trainedTimesEndurance);

        return trainingEntry;
    }

    /**
     * Flips the stored set: A becomes B and anything else becomes A. Example: with nothing stored,
     * getNextSetType gives A, so the first call stores B and the next call stores A.
     */
    public void saveInvertedSetType(Difficulty difficulty, TrainingType typeOfTraining){
        String key = difficulty.name() + typeOfTraining.name();

        WorkoutDay.SetType nextSetType = getNextSetType(difficulty, typeOfTraining) == WorkoutDay.SetType.A
                ? WorkoutDay.SetType.B : WorkoutDay.SetType.A;

        simpleDB.putString(key, nextSetType.name());
    }
    /* For DI */
    @Retention(RUNTIME)
    public @interface Scope {}
}
