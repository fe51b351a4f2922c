/*
 * Whole-read timeout for step history. It reports code 39 and resets the state, so later fed1
 * notifications are ignored.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

class StepsTimeoutTask implements Runnable
{
	final GattClient client;

	StepsTimeoutTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		client.errorListener.onError(new GattException(39));
		BleUtils.log(GattClient.TAG, "running stepsReadTimeout at: " + System.currentTimeMillis());
		client.state = GattState.NONE;
	}
}
