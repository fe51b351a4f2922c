/*
 * Posted after a connect callback to start service discovery. It reports code 30 if gatt has
 * already been released.
 */
package com.b.a.gatt;

import com.b.a.error.GattException;

class DiscoverServicesTask implements Runnable
{
	final GattClient client;

	DiscoverServicesTask(GattClient client)
	{
		this.client = client;
	}

	@Override
	public void run()
	{
		if (client.gatt == null) {
			client.errorListener.onError(new GattException(30));
		} else {
			client.gatt.discoverServices();
		}
	}
}
