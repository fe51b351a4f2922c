/*
 * Runs the count read that opens a history read. It switches to the given state only when the read
 * started, so a failed read leaves the state unchanged.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;

class ReadUserSettingsTask implements Runnable
{
	final GattClient client;
	final GattState state;

	ReadUserSettingsTask(GattClient client, GattState state)
	{
		this.client = client;
		this.state = state;
	}

	@Override
	public void run()
	{
		BleUtils.log(GattClient.TAG, System.currentTimeMillis() + " Reading user settings to get available records");
		if (client.requestRecordCounts()) {
			client.state = state;
		}
	}
}
