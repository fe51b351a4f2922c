/*
 * One day's sleep summary built by HistoryParser.parseSleepDays: the day, the minutes per category
 * counted in 10-minute steps, sleepMinutes as light plus deep, and the day's samples. All counts
 * start at zero.
 */
package com.jalravia.ble.model;

import java.util.Date;
import java.util.List;

public class SleepDay {

	private Date date;
	private int sleepMinutes;
	private int lightMinutes;
	private int deepMinutes;
	private int awakeMinutes;
	
	/**
	 * Holds SleepRecord objects in the iteration order of the day's sample map.
	 */
	@SuppressWarnings("rawtypes")
	private List entries;
	
	public Date getDate() {
		return date;
	}

	public void setSleepMinutes(int sleepMinutes) {
		this.sleepMinutes = sleepMinutes;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@SuppressWarnings("rawtypes")
	public void setEntries(List entries) {
		this.entries = entries;
	}

	public int getLightMinutes() {
		return lightMinutes;
	}

	public void setLightMinutes(int lightMinutes) {
		this.lightMinutes = lightMinutes;
	}

	public int getDeepMinutes() {
		return deepMinutes;
	}

	public void setDeepMinutes(int deepMinutes) {
		this.deepMinutes = deepMinutes;
	}

	public int getAwakeMinutes() {
		return awakeMinutes;
	}

	public void setAwakeMinutes(int awakeMinutes) {
		this.awakeMinutes = awakeMinutes;
	}

	@SuppressWarnings("unchecked")
	public List<SleepRecord> getSleepRecords() {
		return entries;
	}
	
}
