/*
 * Current GattClient operation, which picks how read, write and notification callbacks are
 * handled.
 */
package com.b.a.gatt;

public enum GattState
{
	NONE,
	READING_SLEEP_DATA,
	READING_STEP_DATA,
	WRITING_USER_SETTINGS_DATA,
	WRITING_ALARM_DATA,
	READING_USER_SETTINGS_DATA,
	READING_ALARM_DATA,
}
