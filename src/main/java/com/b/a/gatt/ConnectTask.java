/*
 * Posted by GattClient.connect to open the GATT link without auto-connect, with the client as
 * callback.
 */
package com.b.a.gatt;

import com.jalravia.ble.model.BleDevice;

class ConnectTask implements Runnable
{
	final GattClient client;
	final BleDevice device;

	ConnectTask(GattClient client, BleDevice device)
	{
		this.client = client;
		this.device = device;
	}

	@Override
	public void run()
	{
		client.gatt = this.device.getDevice().connectGatt(client.context, false, client);
	}
}
