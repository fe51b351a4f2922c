/*
 * One sleep sample: its timestamp, the raw device value, and the category HistoryParser derives
 * from it (0 light, 1 deep, 3 awake).
 */
package com.jalravia.ble.model;

import java.util.Date;

public class SleepRecord {

	private Date date;
	private int value;
	private int category;
	
	public Date getDate() {
		return date;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getValue() {
		return value;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getMode() {
		return category;
	}
}
