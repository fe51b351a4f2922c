/*
 * Advertised names of the trackers this SDK talks to. Scan results are matched against
 * SUPPORTED_NAMES (after the scan callbacks shorten long names), and GattClient gives up on a
 * failed service discovery only for names in deviceNames.
 */
package com.ixreno.sdk;

import java.util.Collections;
import java.util.List;

public class DeviceFilter
{
	public static final List<String> SUPPORTED_NAMES = Collections.singletonList("Tracker");
	public static List<String> deviceNames = SUPPORTED_NAMES;
}
