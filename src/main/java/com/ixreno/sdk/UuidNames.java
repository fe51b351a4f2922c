/*
 * Maps known BLE service and characteristic UUID strings to display names, and lookupName returns
 * the name or the caller's default. Matching is exact against the lowercase strings held here, so
 * a UUID written any other way gets the default.
 */
package com.ixreno.sdk;

import java.util.HashMap;

public abstract class UuidNames
{
	
	private static HashMap NAMES;
	
	static
	{
		NAMES = new HashMap();
		NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Characteristic");
		NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
		NAMES.put("00002902-0000-1000-8000-00805f9b34fb", "Client Configuration Characteristic");
		NAMES.put("0000fed0-494c-4f47-4943-544543480000", "Activity Service");
		NAMES.put("0000fed1-494c-4f47-4943-544543480000", "Activity History");
		NAMES.put("0000fed2-494c-4f47-4943-544543480000", "Activity Usersettings");
	}
	
	public static String lookupName(String paramUuid, String paramDefaultName)
    {
        String name = (String) NAMES.get(paramUuid);
        if (name != null)
        {
            return name;
        } else
        {
            return paramDefaultName;
        }
    }
}
