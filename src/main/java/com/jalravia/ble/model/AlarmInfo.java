/*
 * The alarm part of the tracker's status record, as HistoryParser.parseDeviceStatus reads it.
 */
package com.jalravia.ble.model;

public class AlarmInfo {

	private final boolean alarm;
	private final int targetHour;
	private final int targetMinute;

	public AlarmInfo(boolean alarm, int targetHour, int targetMinute) {
		this.alarm = alarm;
		this.targetHour = targetHour;
		this.targetMinute = targetMinute;
	}

	public boolean hasAlarm() {
		return alarm;
	}

	public int getTargetHour() {
		return targetHour;
	}

	public int getTargetMinute() {
		return targetMinute;
	}
}
