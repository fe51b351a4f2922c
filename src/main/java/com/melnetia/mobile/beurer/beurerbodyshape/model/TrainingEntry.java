/*
 * Holds one day's training counts and derives progress from them. A regularWorkouts value of -1
 * means nothing was recorded, and both the finished-or-canceled check and getPercentageReached
 * handle that case. getBonusPercentage turns extra workouts and endurance minutes into capped
 * bonus points. equals and hashCode use the date and all four counts, so two entries match only
 * when every field agrees.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import org.joda.time.LocalDate;

import junit.framework.Assert;

public class TrainingEntry {
    private static final String TAG = TrainingEntry.class.getSimpleName();
    private static final int MAX_WORKOUT_BONUS_POINTS = 10;
    private static final int MAX_ENDURANCE_BONUS_POINTS = 20;

    private final LocalDate dateOfEntry;
    /**
     * -1 means unset: getPercentageReached maps it to 0, and isRegularWorkoutCanceled treats any
     * other value as recorded.
     */
    private int regularWorkouts = -1;
    private int simpleExtraWorkouts;
    private int advancedExtraWorkouts;
    private int enduranceMinutesDone;

    /**
     * Returns true when a count is recorded but the plan's threshold is not met. On the simple
     * plan the threshold is five regular workouts; otherwise it is ten advanced extras. Because it
     * returns false exactly where isRegularWorkoutFinished returns true, the two never both hold.
     * Example: simple plan, regularWorkouts 2 gives true, and -1 gives false.
     */
    private boolean isRegularWorkoutCanceled(boolean simpleWorkout) {
        if (simpleWorkout) {
            if (regularWorkouts >= 5) {
                return false;
            }
        } else {
            if (advancedExtraWorkouts >= 10) {
                return false;
            }
        }
        return regularWorkouts != -1;
    }
    private boolean isRegularWorkoutFinished(boolean simpleWorkout) {
        if (simpleWorkout) {
            if (regularWorkouts >= 5) {
                return true;
            }
        } else {
            if (advancedExtraWorkouts >= 10) {
                return true;
            }
        }

        return false;
    }

    public TrainingEntry(LocalDate dateOfEntry) {
        this.dateOfEntry = dateOfEntry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrainingEntry)) return false;

        // Dereferences dateOfEntry, so it must be non-null here and in hashCode; the fields
        // compared match those hashed.
        return dateOfEntry.equals(((TrainingEntry) o).dateOfEntry)
                && regularWorkouts == ((TrainingEntry) o).regularWorkouts
                && simpleExtraWorkouts == ((TrainingEntry) o).simpleExtraWorkouts
                && advancedExtraWorkouts == ((TrainingEntry) o).advancedExtraWorkouts
                && enduranceMinutesDone == ((TrainingEntry) o).enduranceMinutesDone;
    }

    @Override
    public int hashCode() {
        int hash = 31;
        hash = 31 * hash + dateOfEntry.hashCode();
        hash = 31 * hash + regularWorkouts;
        hash = 31 * hash + simpleExtraWorkouts;
        hash = 31 * hash + advancedExtraWorkouts;
        hash = 31 * hash + enduranceMinutesDone;
        return hash;
    }

    @Override
    public String toString() {
        return TAG + "["
        + ",dateOfEntry=" + dateOfEntry
        + ",regularWorkouts=" + regularWorkouts
        + ",simpleExtraWorkouts=" + simpleExtraWorkouts
        + ",advancedExtraWorkouts=" + advancedExtraWorkouts
        + ",enduranceMinutesDone=" + enduranceMinutesDone
        + "]";
    }

    /**
     * False only when the threshold is unmet and regularWorkouts is still -1.
     */
    public boolean isRegularWorkoutFinishedOrCanceled(boolean onSimplePlan) {
        return isRegularWorkoutCanceled(onSimplePlan) || isRegularWorkoutFinished(onSimplePlan);
    }

    public int getPercentageReached() {
        // Each regular workout is worth 20: 3 gives 60 and 5 gives 100, while the unset -1 would
        // give -20 and is clamped to 0.
        return Math.max(regularWorkouts * 20, 0);
    }

    public int getRegularWorkouts() {
        return regularWorkouts;
    }

    public void setRegularWorkouts(int regularWorkouts) {
        this.regularWorkouts = regularWorkouts;
    }

    public int getSimpleExtraWorkouts() {
        return simpleExtraWorkouts;
    }

    public void setSimpleExtraWorkouts(int simpleExtraWorkouts) {
        this.simpleExtraWorkouts = simpleExtraWorkouts;
    }

    public int getAdvancedExtraWorkouts() {
        return advancedExtraWorkouts;
    }

    public void setAdvancedExtraWorkouts(int advancedExtraWorkouts) {
        this.advancedExtraWorkouts = advancedExtraWorkouts;
    }

    public void setEnduranceMinutesDone(int enduranceMinutesDone) {
        this.enduranceMinutesDone = enduranceMinutesDone;
    }

    public int getEnduranceMinutesDone() {
        return enduranceMinutesDone;
    }

    public LocalDate getDateOfEntry() {
        return dateOfEntry;
    }

    /**
     * Simple extras score one point each and advanced extras two, with their sum capped at 10.
     * Each full 15 endurance minutes adds 5, capped at 20. Example: 4 simple, 5 advanced and 50
     * minutes give min(4+10,10)=10 plus 3*5=15, for 25. 14 minutes adds nothing because of integer
     * division.
     */
    public int getBonusPercentage() {
        int simpleExtraWorkouts = Math.min(this.simpleExtraWorkouts, MAX_WORKOUT_BONUS_POINTS);
        int advancedExtraWorkouts = Math.min(this.advancedExtraWorkouts * 2, MAX_WORKOUT_BONUS_POINTS);
        int enduranceMinutes = this.enduranceMinutesDone / 15 * 5;
        enduranceMinutes = Math.min(enduranceMinutes, MAX_ENDURANCE_BONUS_POINTS);

        int exerciseBonusInPercent = Math.min(simpleExtraWorkouts + advancedExtraWorkouts, MAX_WORKOUT_BONUS_POINTS);
        // Both caps above keep the sum at most 10 + 20, so this check cannot fail.
        Assert.assertTrue("bonus points cannot be more than 30", exerciseBonusInPercent + enduranceMinutes <= MAX_WORKOUT_BONUS_POINTS + MAX_ENDURANCE_BONUS_POINTS);
        return exerciseBonusInPercent + enduranceMinutes;
    }
}
