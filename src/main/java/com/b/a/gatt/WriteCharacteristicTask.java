/*
 * Performs one posted characteristic write on the client's gatt. It reports code 30 when not
 * connected, 34 when the service or characteristic is missing, and 35 when the write cannot start.
 * The outcome of a started write arrives in onCharacteristicWrite, which cancels the write
 * timeout.
 */
package com.b.a.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.GattException;

import java.util.Arrays;
import java.util.UUID;

class WriteCharacteristicTask implements Runnable
{
	final GattClient client;
	final byte[] data;
	final UUID serviceUuid;
	final UUID characteristicUuid;

	WriteCharacteristicTask(GattClient client, byte[] data, UUID serviceUuid, UUID characteristicUuid)
	{
		this.client = client;
		this.data = data;
		this.serviceUuid = serviceUuid;
		this.characteristicUuid = characteristicUuid;
	}

	@Override
	public void run()
	{
		BleUtils.log(GattClient.TAG, "onCharacteristicsWrite-->data :+" + Arrays.toString(this.data) + "" +
				", serviceUuid : " + this.serviceUuid.toString() + ", characteristicUuid :" + this
				.characteristicUuid.toString());

		// Both gatt and the connected device must be present; disconnect() clears the device
		// before gatt is closed.
		if (client.gatt == null || client.getDevice() == null) {
			client.errorListener.onError(new GattException(30));
			return;
		}

		final BluetoothGattService service = client.gatt.getService(this.serviceUuid);
		if (service == null) {
			client.errorListener.onError(new GattException(34));
			return;
		}

		final BluetoothGattCharacteristic characteristic = service.getCharacteristic(this.characteristicUuid);
		if (characteristic == null) {
			client.errorListener.onError(new GattException(34));
			return;
		}

		// The value is set on the characteristic object just before the write, so the write sends
		// these bytes.
		characteristic.setValue(this.data);
		if (!client.gatt.writeCharacteristic(characteristic)) {
			client.errorListener.onError(new GattException(35));
		}
	}
}
