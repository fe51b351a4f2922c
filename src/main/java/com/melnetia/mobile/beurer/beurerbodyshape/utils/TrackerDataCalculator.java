package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import javax.inject.Inject;

/**
 * Works out today's values the tracker does not report: the basal and the active metabolic rate
 * and the distance walked, from the profile, the latest weight, the step length and the steps.
 */
public class TrackerDataCalculator {

    /** Energy that walking takes, in kcal per kilogram of body weight and kilometre. */
    private static final double WALKING_KCAL_PER_KG_AND_KM = 0.5;

    @Inject
    CommonStorage commonStorage;
    @Inject
    ScaleStorage scaleStorage;
    @Inject
    TrackerStorage trackerStorage;

    public TrackerDataCalculator() {
        App.component().inject(this);
    }

    /** Basal metabolic rate in kcal a day (Mifflin-St Jeor). */
    public int calculateBmr() {
        final int age = Years.yearsBetween(commonStorage.getPersonalInformationBirthDate(), LocalDate.now()).getYears();
        return (int) Math.round(restingRate(getWeight(), commonStorage.getPersonalInformationHeight(), age,
                commonStorage.getPersonalInformationGender() == Gender.MALE));
    }

    /** The Mifflin-St Jeor resting rate in kcal a day. */
    public static double restingRate(double weight, int height, int age, boolean male) {
        return 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
    }

    /** Active metabolic rate in kcal: the basal rate and what walking the steps took. */
    public int calculateAmr(int steps) {
        return calculateBmr() + (int) Math.round(WALKING_KCAL_PER_KG_AND_KM * getWeight() * calculateWalkedDistance(steps));
    }

    /** Kilometres walked, with the step length the user set or else the one the height gives. */
    public double calculateWalkedDistance(int steps) {
        int stepLength = trackerStorage.getStepLengthInCm();
        if (stepLength == -1) {
            stepLength = TrackerHelper.getDefaultWalkStride(commonStorage.getPersonalInformationHeight());
        }
        return steps * (stepLength / 100000.0);
    }

    /** The latest weight measured up to today, else the weight the user started with. */
    private double getWeight() {
        final ScaleEntry entry = scaleStorage.getClosestEntryByDate(LocalDate.now());
        return entry == null ? commonStorage.getPersonalInformationStartWeight() : entry.getWeight();
    }
}
