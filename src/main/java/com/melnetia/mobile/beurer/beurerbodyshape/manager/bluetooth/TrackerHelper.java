/*
 * Supplies goal lookups and tracker settings. getGoalForDate picks a goal from a date-keyed map,
 * using -1 to mean the map is empty. The public sleep and step wrappers replace that -1 with a
 * default of 8 hours or 10000 steps. retrieveConfigurationFromSettings gathers today's step goal,
 * a weight from the scale, the gender, the age and the height into a
 * TrackerSettings.Configuration.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import timber.log.Timber;

import java.util.Collections;
import java.util.Map;

public class TrackerHelper {
	private final TrackerStorage trackerStorage;
	private final CommonStorage commonStorage;
	private final ScaleStorage scaleStorage;

	public TrackerHelper(TrackerStorage trackerStorage, CommonStorage commonStorage, ScaleStorage scaleStorage) {
		this.trackerStorage = trackerStorage;
		this.commonStorage = commonStorage;
		this.scaleStorage = scaleStorage;
	}

	/**
	 * Stride is 0.4 of the height, rounded to the nearest whole number. A height of 175 gives 70,
	 * and 176 gives 70.4, which rounds to 70. Math.round returns a long here, so the result is
	 * cast back to int.
	 */
	public static int getDefaultWalkStride(int height) {
		//take a predefined formula
		return (int) Math.round(.4 * height);
	}

	/**
	 * Picks a goal in this order: the exact date, then the latest key before the date, then the
	 * earliest key in the map. With goals keyed on day 1 and day 10, day 7 gets day 1's goal, day
	 * 12 gets day 10's, and day 0 gets day 1's. A stored value of -1 looks the same as the
	 * empty-map result.
	 */
	private static int getGoalForDate(LocalDate dateValue, Map<LocalDate, Integer> mapOfGoals) {
		Preconditions.checkNotNull(dateValue);
		Preconditions.checkNotNull(mapOfGoals);
		if (mapOfGoals.isEmpty()) {
			return -1;
		}

		//if there is map entry which corresponds to the requested date use it
		if (mapOfGoals.containsKey(dateValue)) {
			return mapOfGoals.get(dateValue);
		} else {
			//otherwise search for the goal which is closest to the requested date and select it
			Map.Entry<LocalDate, Integer> closestEntry = null;
			for (Map.Entry<LocalDate, Integer> dateIntegerEntry : mapOfGoals.entrySet()) {
				final LocalDate keyDate = dateIntegerEntry.getKey();
				if (keyDate.isBefore(dateValue)) { //take only dates from the past
					if (closestEntry == null || keyDate.isAfter(closestEntry.getKey())) {
						closestEntry = dateIntegerEntry;
					}
				}
			}
			if (closestEntry != null) {
				return closestEntry.getValue();
			}
		}
		Timber.w("There is no goal defined. This could only have happened by importing data " +
				"from the tracker that is in the past of the tracker registration. Return the oldest one.");
		// This line is reached only when every key is later than the requested date. The earlier
		// check already returned for an empty map, so Collections.min always has at least one key.
		return mapOfGoals.get(Collections.min(mapOfGoals.keySet()));
	}

	public static int getSleepGoalForDate(LocalDate dateValue, Map<LocalDate, Integer> mapOfGoals) {
		Preconditions.checkNotNull(dateValue);
		Preconditions.checkNotNull(mapOfGoals);

		int sleepGoal = getGoalForDate(dateValue, mapOfGoals);

		if (sleepGoal == -1) {
			Timber.w("sleep goal not found for date %s. Returning default sleep goal", dateValue);
			sleepGoal = 8; //8 hours
		}

		return sleepGoal;
	}

	public static int getStepGoalForDate(LocalDate dateValue, Map<LocalDate, Integer> mapOfGoals) {
		int stepGoal = getGoalForDate(dateValue, mapOfGoals);
		if (stepGoal == -1) {
			Timber.w("step goal not found for date %s. Returning default step goal", dateValue);
			stepGoal = 10000; //10000 steps
		}

		return stepGoal;
	}

	public TrackerSettings.Configuration retrieveConfigurationFromSettings() {
		final int stepsGoal = getStepGoalForDate(LocalDate.now(), trackerStorage.getStepGoals());

		// A fixed fallback weight, used only when the scale has no entry to offer.
		double weight = 65.5;
		//try to obtain the weight from the scale storage
		final ScaleEntry closestEntry = scaleStorage.getClosestEntryByDate(LocalDate.now());
		if (closestEntry == null) {
			Timber.w("this should not have happened. Returning random weight=" + weight);
		} else {
			weight = closestEntry.getWeight();
		}

		final boolean isMale = commonStorage.getPersonalInformationGender() == Gender.MALE;
		// yearsBetween counts completed years only, so someone whose birthday falls tomorrow is
		// one year younger than the plain difference of the two years.
		final int age = Years.yearsBetween(commonStorage.getPersonalInformationBirthDate(), LocalDate.now()).getYears();
		final int height = commonStorage.getPersonalInformationHeight();

		return TrackerSettings.Configuration.of(stepsGoal, weight, isMale, age, height);
	}

}
