/*
 * Keeps app-wide settings and the user's profile in the SimpleDB marked with this class's Scope
 * qualifier, and raises sync flags on ScaleStorage or TrackerStorage when profile values change.
 * Every method except getDistanceUnit is synchronized on the instance, so a read followed by a
 * write, as in incrementAppStartCount, runs without another synchronized call slipping in between.
 * When a key is absent, the getters return fixed defaults: metric units, activity degree 3,
 * initials "AA", a birth date twenty years before today, female, and -1 for height and start
 * weight. Where an ...Set method exists, it tells a stored value apart from such a default.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import org.joda.time.LocalDate;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonStorage {
    /**
     * These key strings are what name the stored values, so renaming one makes previously saved
     * data unreachable under the new key.
     */
    private static final String APP_START_COUNT = "appStartCount";
    private static final String ACTIVITY_DEGREE = "activityDegree";
    private static final String PERSONAL_INFORMATION_INITIALS = "personalInformationInitials";
    private static final String PERSONAL_INFORMATION_BIRTHDATE = "PERSONAL_INFORMATION_BIRTHDATE";
    private static final String PERSONAL_INFORMATION_GENDER = "PERSONAL_INFORMATION_GENDER";
    private static final String PERSONAL_INFORMATION_HEIGHT = "PERSONAL_INFORMATION_HEIGHT";
    private static final String PERSONAL_INFORMATION_START_WEIGHT = "PERSONAL_INFORMATION_START_WEIGHT";
    private static final String UNIT_METRIC = "valueUnit";
    private static final boolean DEFAULT_UNIT_IS_METRIC = true;
    private static final String KEY_SIGNUP_TIMESTAMP = "KEY_SIGNUP_TIMESTAMP";
    private final SimpleDB simpleDB;
    private final ScaleStorage scaleStorage;
    private final TrackerStorage trackerStorage;

    public CommonStorage(
            @Scope SimpleDB simpleDB,
            ScaleStorage scaleStorage,
            TrackerStorage trackerStorage
    ) {
        this.simpleDB = simpleDB;
        this.scaleStorage = scaleStorage;
        this.trackerStorage = trackerStorage;
    }

    /**
     * After the first call to getSignUpTimestamp, this returns true, because that getter writes
     * the key.
     */
    public synchronized boolean isSignUpTimestampSet() {
        return simpleDB.contains(KEY_SIGNUP_TIMESTAMP);
    }

    /**
     * On the first call, today's date is stored and returned; later calls return that first date,
     * e.g. first called on 3 March, then every later call still yields 3 March.
     */
    public synchronized LocalDate getSignUpTimestamp() {
        final String date = JodaHibernation.fromLocalDate(LocalDate.now());
        if (!simpleDB.contains(KEY_SIGNUP_TIMESTAMP)) {
            simpleDB.putString(KEY_SIGNUP_TIMESTAMP, date);
        }
        return JodaHibernation.toLocalDate(simpleDB.getString(KEY_SIGNUP_TIMESTAMP, date));
    }

    public synchronized long getAppStartCount() {
        // The default of 1 means a store that was never incremented reads 1, and the first
        // increment stores 2.
        return simpleDB.getLong(APP_START_COUNT, 1);
    }

    public synchronized void incrementAppStartCount() {
        // The read and the write happen under the same lock, so two concurrent increments both
        // count.
        simpleDB.putLong(APP_START_COUNT, getAppStartCount() + 1);
    }

    public synchronized boolean isMetricUnit() {
        return simpleDB.getBoolean(UNIT_METRIC, DEFAULT_UNIT_IS_METRIC);
    }

    public synchronized void setUnit(boolean metric) {
        simpleDB.putBoolean(UNIT_METRIC, metric);
    }

    public synchronized int getActivityDegree() {
        // 3 is returned until a value is stored, which is the middle of the range 1 to 5 that the
        // setter enforces.
        return simpleDB.getInt(ACTIVITY_DEGREE, 3);
    }

    public synchronized void setActivityDegree(int activityDegree) {
        // The range check runs before the comparison, so an out-of-range value always throws, even
        // if it equals nothing stored.
        if (activityDegree < 1 ||  activityDegree > 5) {
            throw new IllegalArgumentException(
                    "ActivityDegree=" + activityDegree + " must be between 1 and 5");
        }
        // The value is written and the scale user is flagged only on change; setting 3 while
        // nothing is stored matches the default, so no key is written and no sync is requested.
        if (getActivityDegree() != activityDegree) {
            simpleDB.putInt(ACTIVITY_DEGREE, activityDegree);
            scaleStorage.setShouldSyncUser(true);
        }
    }

    public synchronized boolean personalInformationInitialsSet() {
        return simpleDB.contains(PERSONAL_INFORMATION_INITIALS);
    }

    public synchronized String getPersonalInformationInitials() {
        return simpleDB.getString(PERSONAL_INFORMATION_INITIALS, "AA");
    }

    public synchronized void setPersonalInformationInitials(String initials) {
        // Whitespace is trimmed and the text uppercased before checks, e.g. " ab " becomes "AB"; a
        // null argument fails here on trim.
        final String trimmed = initials.trim().toUpperCase();
        Preconditions.checkArgument(
                !trimmed.isEmpty() && trimmed.length() <= 3,
                "initials=" + initials + ", trimmed=" + trimmed + " length must be >0 and <=3");
        // The comparison is made against the getter, so with nothing stored, setting "aa" yields
        // "AA", equals the default, writes nothing, and personalInformationInitialsSet stays
        // false.
        if (!getPersonalInformationInitials().equals(trimmed)) {
            simpleDB.putString(PERSONAL_INFORMATION_INITIALS, trimmed);
            scaleStorage.setShouldSyncUser(true);
        }
    }

    public synchronized boolean personalInformationBirthDateSet() {
        return simpleDB.contains(PERSONAL_INFORMATION_BIRTHDATE);
    }

    public synchronized LocalDate getPersonalInformationBirthDate() {
        final String dateString = simpleDB.getString(PERSONAL_INFORMATION_BIRTHDATE, null);
        // The default is computed from today's date, so an unset birth date moves forward one day
        // per day.
        return (dateString == null)
                ? LocalDate.now().minusYears(20)
                : JodaHibernation.toLocalDate(dateString);
    }

    public synchronized void setPersonalInformationBirthDate(LocalDate birthDate) {
        simpleDB.putString(
                PERSONAL_INFORMATION_BIRTHDATE,
                JodaHibernation.fromLocalDate(birthDate));
        // Birth date, gender and height are written unconditionally and always flag the tracker
        // settings for sync, unlike activity degree and initials, which flag the scale user only
        // on change.
        trackerStorage.setShouldSyncTrackerUserSettings(true);
    }

    public synchronized Gender getPersonalInformationGender() {
        final String string = simpleDB.getString(PERSONAL_INFORMATION_GENDER, null);
        // valueOf throws IllegalArgumentException if the stored text is not the name of a Gender
        // constant.
        return (string == null) ? Gender.FEMALE : Gender.valueOf(string);
    }

    public synchronized void setPersonalInformationGender(Gender gender) {
        simpleDB.putString(PERSONAL_INFORMATION_GENDER, gender.name());
        trackerStorage.setShouldSyncTrackerUserSettings(true);
    }

    public synchronized int getPersonalInformationHeight() {
        // -1 marks that no height has been stored.
        return simpleDB.getInt(PERSONAL_INFORMATION_HEIGHT, -1);
    }

    public synchronized void setPersonalInformationHeight(int height) {
        simpleDB.putInt(PERSONAL_INFORMATION_HEIGHT, height);
        trackerStorage.setShouldSyncTrackerUserSettings(true);
    }

    public synchronized float getPersonalInformationStartWeight() {
        return simpleDB.getFloat(PERSONAL_INFORMATION_START_WEIGHT, -1);
    }

    public synchronized void setPersonalInformationStartWeight(float startWeightKg) {
        // Unlike the other profile setters, this one flags neither the scale store nor the tracker
        // store for sync.
        Timber.i("setPersonalInformationStartWeight(%f)", startWeightKg);
        simpleDB.putFloat(PERSONAL_INFORMATION_START_WEIGHT, startWeightKg);
    }

    // util methods

    public synchronized Localizer.WeightUnit getWeightUnit() {
        // All three unit helpers derive from the single stored metric flag, so setUnit switches
        // weight, height and distance together.
        return isMetricUnit() ? Localizer.WeightUnit.KILOGRAM : Localizer.WeightUnit.POUND;
    }

    public synchronized Localizer.HeightUnit getHeightUnit() {
        return isMetricUnit() ? Localizer.HeightUnit.CENTIMETER : Localizer.HeightUnit.FEET;
    }

    public Localizer.DistanceUnit getDistanceUnit() {
        return isMetricUnit() ? Localizer.DistanceUnit.KILOMETER : Localizer.DistanceUnit.MILES;
    }

    /**
     * This is a qualifier kept at runtime; ProvidingModule puts it on the method that supplies the
     * SimpleDB named "commonStorage".
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Scope
    {
    }
}
