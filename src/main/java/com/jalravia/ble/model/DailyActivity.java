/*
 * One day's decoded activity values, filled by HistoryParser.parseActivityDays. The date is the
 * local start of the day the row stands for. distance is the double distance × steps / 1E07,
 * minutes has already been divided by 100, and flag keeps only the 0x80 bit, so it is 0 or 128.
 */
package com.jalravia.ble.model;

import java.util.Date;

public class DailyActivity {

	private int steps;
	private int calories;
	private Date date;
	private int flag;
	private double distance;
	private int minutes;
	private int heartRate;
	private int sampleCount;
	private float intensity;
	private int sleepTime;
	private int bmr;
	
	public DailyActivity() {
		
	}

	public Date getTimestamp() {
		return date;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getStepsDone() {
		return steps;
	}

	public void setCalories(int calories) {
		this.calories = calories;
	}

	public int getCalorieBurned() {
		return calories;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public double getKilometresWalked() {
		return distance;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getExerciseMinutes() {
		return minutes;
	}

	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getBmr() {
		return bmr;
	}

	public void setBmr(int bmr) {
		this.bmr = bmr;
	}

	/** The active metabolic rate is what the day's calories burned are read as (getCalorieBurned). */
	public void setAmr(int amr) {
		this.calories = amr;
	}

}
