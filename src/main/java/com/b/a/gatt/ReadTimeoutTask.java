/*
 * Fires when no read callback arrived in time. It reports code 37 and resets the state to NONE.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

class ReadTimeoutTask implements Runnable
{
	final GattClient client;

	ReadTimeoutTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		client.errorListener.onError(new GattException(37));
		BleUtils.log(GattClient.TAG, "Data read timed out");
		client.state = GattState.NONE;
	}
}
