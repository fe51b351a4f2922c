/*
 * Callbacks through which a client receives results: connection and scanning events, parsed step
 * and sleep history lists, today's totals, alarm status, completed writes, and errors.
 */
package com.b.a.listener;

import com.jalravia.ble.model.BleDevice;
import com.jalravia.ble.model.DailyActivity;
import com.jalravia.ble.model.SleepDay;
import com.b.a.error.BleException;

import java.util.List;

public interface BleApiListener
{
	void onException(BleException exception);

	void onAsDeviceFound(BleDevice device);

	void onAsDeviceConnected(BleDevice device);

	void onAsDeviceDisconnected();

	void didGetStepData(List<DailyActivity> steps);

	void didGetSleepData(List<SleepDay> sleep);

	void didGetTodayData(int distance, int steps);

	void didGetAlarmInfo(boolean hadAlarm, int targetHour, int targetMinute);

	void onAlarmSet();

	void onSettingSet();

	void onScanningStarted();

	void onScanningStopped();
}
