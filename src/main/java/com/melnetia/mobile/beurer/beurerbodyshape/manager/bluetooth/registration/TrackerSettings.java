package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration;

import com.ixreno.sdk.BleApi;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.TrackerDataCalculator;

/**
 * The daily goal record written to the activity tracker: the step goal, the distance and the
 * active minutes of those steps, and the calories they burn for the user's body data.
 */
public class TrackerSettings {
    // a walking pace of 100 steps a minute at 3.5 MET
    private static final int STEPS_PER_MINUTE = 100;
    private static final double WALKING_MET = 3.5;

    private final Configuration configuration;

    private TrackerSettings(Configuration configuration) {
        this.configuration = configuration;
    }

    public static TrackerSettings of(Configuration configuration) {
        return new TrackerSettings(configuration);
    }

    /**
     * Writes steps, distance (km), calories (kcal) and active minutes; no heart rate, active,
     * metric distance, daily period.
     */
    public void writeToApi(BleApi api) {
        Configuration c = configuration;
        int minutes = c.stepsGoal / STEPS_PER_MINUTE;
        int distanceKm = (int) Math.round(c.stepsGoal * TrackerHelper.getDefaultWalkStride(c.height) / 100000.0);
        // the walk burns (MET - 1) times the resting rate for its minutes
        double bmrPerDay = TrackerDataCalculator.restingRate(c.goalWeight, c.height, c.age, c.male);
        int calories = (int) Math.round((WALKING_MET - 1) * bmrPerDay / (24 * 60) * minutes);
        api.writeUserSettings(c.stepsGoal, distanceKm, calories, minutes, 0, 1, 1, 0);
    }

    public static class Configuration {
        final int stepsGoal;
        final double goalWeight;
        final boolean male;
        final int age;
        final int height;

        private Configuration(int stepsGoal, double goalWeight, boolean male, int age, int height) {
            this.stepsGoal = stepsGoal;
            this.goalWeight = goalWeight;
            this.male = male;
            this.age = age;
            this.height = height;
        }

        public static Configuration of(int stepsGoal, double goalWeight, boolean male, int age, int height) {
            return new Configuration(stepsGoal, goalWeight, male, age, height);
        }
    }
}
