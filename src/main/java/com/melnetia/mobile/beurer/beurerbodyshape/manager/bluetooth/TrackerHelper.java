package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import c.b.a.ap;
import c.b.a.v;

import com.a.a.a.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import e.a.Timber;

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

	public static int getDefaultWalkStride(int height) {
		//take a predefined formula
		return (int) Math.round(.4 * height);
	}

	private static int getGoalForDate(v dateValue, Map<v, Integer> mapOfGoals) {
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
			Map.Entry<v, Integer> closestEntry = null;
			for (Map.Entry<v, Integer> dateIntegerEntry : mapOfGoals.entrySet()) {
				final v keyDate = dateIntegerEntry.getKey();
				if (keyDate.c(dateValue)) { //take only dates from the past
					if (closestEntry == null || keyDate.b(closestEntry.getKey())) {
						closestEntry = dateIntegerEntry;
					}
				}
			}
			if (closestEntry != null) {
				return closestEntry.getValue();
			}
		}
		Timber.d("There is no goal defined. This could only have happened by importing data " +
				"from the tracker that is in the past of the tracker registration. Return the oldest one.");
		return mapOfGoals.get(Collections.min(mapOfGoals.keySet()));
	}

	public static int getSleepGoalForDate(v dateValue, Map<v, Integer> mapOfGoals) {
		Preconditions.checkNotNull(dateValue);
		Preconditions.checkNotNull(mapOfGoals);

		int sleepGoal = getGoalForDate(dateValue, mapOfGoals);

		if (sleepGoal == -1) {
			Timber.d("sleep goal not found for date %s. Returning default sleep goal", dateValue);
			sleepGoal = 8; //8 hours
		}

		return sleepGoal;
	}

	public static int getStepGoalForDate(v dateValue, Map<v, Integer> mapOfGoals) {
		int stepGoal = getGoalForDate(dateValue, mapOfGoals);
		if (stepGoal == -1) {
			Timber.d("step goal not found for date %s. Returning default step goal", dateValue);
			stepGoal = 10000; //10000 steps
		}

		return stepGoal;
	}

	public TrackerSettings.Configuration retrieveConfigurationFromSettings() {
		final int stepsGoal = getStepGoalForDate(v.a(), trackerStorage.getStepGoals());

		double weight = 65.5;
		//try to obtain the weight from the scale storage
		final ScaleEntry closestEntry = scaleStorage.getClosestEntryByDate(v.a());
		if (closestEntry == null) {
			Timber.d("this should not have happened. Returning random weight=" + weight);
		} else {
			weight = closestEntry.getWeight();
		}

		final boolean isMale = commonStorage.getPersonalInformationGender() == Gender.MALE;
		final int age = ap.a(commonStorage.getPersonalInformationBirthDate(), v.a()).c();
		final int height = commonStorage.getPersonalInformationHeight();

		return TrackerSettings.Configuration.of(stepsGoal, weight, isMale, age, height);
	}

}
