/*
 * Issues the fed2 read for today's totals. The state changes only when the read started, so
 * onCharacteristicRead reports distance and steps.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;

class ReadTodayStepsTask implements Runnable
{
	final GattClient client;

	ReadTodayStepsTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		BleUtils.log(GattClient.TAG, System.currentTimeMillis() + " Reading step data for today");
		if (client.requestRecordCounts()) {
			client.state = GattState.READING_USER_SETTINGS_DATA;
		}
	}
}
