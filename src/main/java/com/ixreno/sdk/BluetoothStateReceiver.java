/*
 * Registered by BleApi for adapter state changes. When Bluetooth goes off, the API reports
 * BleException(11) (module not enabled), which also clears its pending timeouts.
 */
package com.ixreno.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.b.a.error.BleException;

class BluetoothStateReceiver extends BroadcastReceiver
{
	private final BleApi api;

	BluetoothStateReceiver(BleApi api)
	{
		this.api = api;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
			api.onError(new BleException(11));
		}
	}
}
