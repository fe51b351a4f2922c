/*
 * Whole-read timeout for sleep history. It reports code 40 and resets the state, so later fed1
 * notifications are ignored.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

class SleepTimeoutTask implements Runnable
{
	final GattClient client;

	SleepTimeoutTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		client.errorListener.onError(new GattException(40));
		BleUtils.log(GattClient.TAG, "running sleepReadTimeout at: " + System.currentTimeMillis());
		client.state = GattState.NONE;
	}
}
