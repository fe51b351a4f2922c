/*
 * Receives the GATT, discovery and Bluetooth errors that GattClient and its tasks report.
 */
package com.b.a.gatt;

import com.b.a.error.BleException;

public interface ErrorListener
{
	void onError(BleException exception);
}
