/*
 * Checked exception whose message is always the fixed BLE-not-supported text.
 */
package com.b.a.error;

public class BleApiException extends Exception
{
	public BleApiException()
	{
		super("BLE not supported.");
	}
}
