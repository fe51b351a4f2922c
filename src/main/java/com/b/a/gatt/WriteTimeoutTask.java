/*
 * Fires when no write callback arrived within 20 s. It reports code 36 and resets the state to
 * NONE.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

class WriteTimeoutTask implements Runnable
{
	final GattClient client;

	WriteTimeoutTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		client.errorListener.onError(new GattException(36));
		BleUtils.log(GattClient.TAG, "Data write timed out");
		client.state = GattState.NONE;
	}
}
