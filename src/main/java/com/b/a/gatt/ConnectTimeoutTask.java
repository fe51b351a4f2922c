/*
 * Fires when no connect callback arrived in time. It reports code 31, closes gatt and resets the
 * state.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

class ConnectTimeoutTask implements Runnable
{
	final GattClient client;

	ConnectTimeoutTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		client.errorListener.onError(new GattException(31));
		client.closeGatt(false);
		BleUtils.log(GattClient.TAG, "Device connection timed out. GATT client closed");
		client.state = GattState.NONE;
	}
}
