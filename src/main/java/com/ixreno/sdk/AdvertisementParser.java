/*
 * One AD structure of a BLE advertisement (length, type, data). parse splits a raw scan record
 * into its structures, stopping at a zero length or at the end of the bytes; getName reads a
 * structure's data as the device name (type 9, complete local name).
 */
package com.ixreno.sdk;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvertisementParser
{
	private final int type;
	private final byte[] data;

	private AdvertisementParser(int type, byte[] data)
	{
		this.type = type;
		this.data = data;
	}

	public static List<AdvertisementParser> parse(byte[] scanRecord)
	{
		List<AdvertisementParser> records = new ArrayList<>();
		int i = 0;
		while (scanRecord != null && i < scanRecord.length) {
			int length = scanRecord[i] & 0xFF;
			if (length == 0 || i + length >= scanRecord.length) {
				break;
			}
			records.add(new AdvertisementParser(scanRecord[i + 1] & 0xFF, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length)));
			i += length + 1;
		}
		return records;
	}

	public int getType()
	{
		return type;
	}

	public static String getName(AdvertisementParser record)
	{
		return new String(record.data, StandardCharsets.UTF_8);
	}
}
