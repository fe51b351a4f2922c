/*
 * Unchecked exception carrying a numeric code; getMessage maps codes 10, 11 and 12 to Bluetooth
 * availability messages and any other code to a generic text.
 */
package com.b.a.error;

public class BleException extends RuntimeException
{
	protected final int errorCode;
	public BleException(final int errorCode)
	{
		this.errorCode = errorCode;
	}

	@Override
	public String getMessage()
	{
		switch (errorCode) {
			case 12:
				return "Bluetooth LE not supported";
			case 11:
				return "Bluetooth module not enabled";
			case 10:
				return "Unexpected bluetooth error";
			default:
				return "Unknown error";
		}
	}
}
