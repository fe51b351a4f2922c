/*
 * Unchecked exception for connection and GATT transfer failures, using codes 30 to 40. Its
 * getMessage replaces the base class mapping, so codes 10 to 12 give the generic text here.
 */
package com.b.a.error;

public class GattException extends BleException
{
	public GattException(final int errorCode)
	{
		super(errorCode);
	}

	@Override
	public String getMessage()
	{
		switch (errorCode) {
			case 30:
				return "Device connection unexpectedly closed";
			case 31:
				return "Device connection timed out";
			case 33:
				return "GATT connection action failed";
			case 34:
				return "GATT needed service/characteristic not found";
			case 35:
				return "GATT data write error";
			case 36:
				return "GATT data write timed out";
			case 37:
				return "GATT data read timed out";
			case 38:
				return "GATT data read error";
			case 39:
				return "GATT activity history read timed out";
			case 40:
				return "GATT sleep history read timed out";
			// Code 32 has no case and also lands here.
			default:
				return "Unknown error";
		}
	}
}
