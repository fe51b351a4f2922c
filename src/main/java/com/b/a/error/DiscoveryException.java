/*
 * Unchecked exception for scan failures; only codes 20 and 21 get specific messages.
 */
package com.b.a.error;

public class DiscoveryException extends BleException
{
	public DiscoveryException(final int errorCode) {
		super(errorCode);
	}

	@Override
	public String getMessage()
	{
		switch (errorCode) {
			case 20:
				return "Device discovery timed out";
			case 21:
				return "Could not start device discovery";
			default:
				return "Unknown error";
		}
	}
}
