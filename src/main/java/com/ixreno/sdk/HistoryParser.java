/*
 * Turns raw byte packets from a BLE activity tracker into model objects and builds outgoing
 * packets. parseStepHistory copies step packets into a 30-row byte table, and parseActivityDays
 * decodes that table into one DailyActivity per row, with row i dated i+1 days back.
 * parseSleepHistory expands sleep packets into timestamp-keyed sample maps and groups them per day
 * in a map the caller owns. parseSleepDays then turns that map into SleepDay totals.
 */
package com.ixreno.sdk;

import android.util.Log;

import com.jalravia.ble.model.AlarmInfo;
import com.jalravia.ble.model.DailyActivity;
import com.jalravia.ble.model.SleepDay;
import com.jalravia.ble.model.SleepRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class HistoryParser {

	private static final String TAG = HistoryParser.class.getSimpleName();

	/**
	 * Used for both parsing and formatting. It uses the default time zone, and its fixed-width
	 * pattern makes string order match time order, which the TreeMap keys rely on.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	/**
	 * Counts whole days from value back to today's midnight, truncating toward zero. It then maps
	 * 0 to 2, keeps 1 to 29 and caps 30 or more at 30. For example, 5 days 3 hours earlier gives
	 * 5, 45 days gives 30, and a value more than a day after midnight gives a negative count that
	 * is returned unchanged.
	 */
	public static int clampDaysAgo(final Date value) {
		int days;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		long diffInMillisec = calendar.getTime().getTime() - value.getTime();

		long daysLong = TimeUnit.DAYS.convert(diffInMillisec,
				TimeUnit.MILLISECONDS);

		days = (int) daysLong;

		if (days == 0) {
			days = 2;
		} else if (days < 30) {
			days = days;
		} else {
			days = 30;
		}

		return days;

	}

	private static String dayKey(String timestamp) throws ParseException {
		Calendar calendarDate = Calendar.getInstance();
		calendarDate.setTime(DATE_FORMAT.parse(timestamp));
		calendarDate.set(Calendar.HOUR_OF_DAY, 0);
		calendarDate.set(Calendar.MINUTE, 0);
		calendarDate.set(Calendar.MILLISECOND, 0);
		return DATE_FORMAT.format(calendarDate.getTime());
	}

	/**
	 * Puts src[0..2] into the array for bytesToInt with src[0] last and a leading zero; src needs
	 * at least three elements.
	 */
	public static int readInt24(byte[] src) {
		byte[] tempBytes = new byte[] { 0x0, src[2], src[1], src[0] };
		int sourceInt = BleUtils.bytesToInt(tempBytes);
		return sourceInt;
	}

	/**
	 * Expects day-key strings that map to inner maps of timestamp string to Integer, both in
	 * DATE_FORMAT, and counts each sample as 10 minutes. A day whose keys fail to parse or whose
	 * values fail to cast is logged and dropped, because the day is added only at the end of the
	 * try block.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List parseSleepDays(Map sleepMap) {

		Iterator sleepMapIterator;

		List sleepDayList = new ArrayList();

		SleepDay sleepDay = null;

		SleepRecord sleepRecord = null;

		List entryList = null;

		sleepMapIterator = sleepMap.entrySet().iterator();

		while (sleepMapIterator.hasNext()) {

			try {
				Map.Entry pair = (Map.Entry) sleepMapIterator.next();

				sleepDay = new SleepDay();

				// We are using SimpleDateFormat to get it in standard date
				// format
				sleepDay.setDate(DATE_FORMAT.parse((String) pair.getKey()));

				sleepDay.setLightMinutes(0);
				sleepDay.setDeepMinutes(0);
				sleepDay.setAwakeMinutes(0);
				sleepDay.setSleepMinutes(0);

				entryList = new ArrayList();
				Map entryMap = (Map) sleepMap.get(pair.getKey());
				Iterator entryMapIterator = entryMap.entrySet().iterator();

				while (entryMapIterator.hasNext()) {
					Map.Entry entryPair = (Map.Entry) entryMapIterator.next();

					sleepRecord = new SleepRecord();
					sleepRecord.setDate(DATE_FORMAT.parse((String) entryPair
							.getKey()));
					sleepRecord.setValue(((Integer) (entryPair.getValue())));

					// Values 0–15 are light, 16–31 deep, and 32 or more awake. For example,
					// samples 5, 20 and 40 give 10 light, 10 deep and 10 awake minutes, and a
					// sleep total of 20.
					if (sleepRecord.getValue() < 16) // light sleep
					{
						sleepRecord.setCategory(0); // light sleep
						sleepDay.setLightMinutes(sleepDay.getLightMinutes() + 10);
					} else if (sleepRecord.getValue() < 32) // deep sleep
					{
						sleepRecord.setCategory(1); // deep sleep
						sleepDay.setDeepMinutes(sleepDay.getDeepMinutes() + 10);
					} else // wake up
					{
						sleepRecord.setCategory(3); // we used category as 3 for
													// waking up
						sleepDay.setAwakeMinutes(sleepDay.getAwakeMinutes() + 10);
					}
					entryList.add(sleepRecord);
				}

				// Awake time is left out of the sleep total.
				sleepDay.setSleepMinutes(sleepDay.getLightMinutes()
						+ sleepDay.getDeepMinutes());
				sleepDay.setEntries(entryList);

				sleepDayList.add(sleepDay);
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage());
			}
		}

		return sleepDayList;
	}

	/**
	 * Each row is a 16-byte record placed by parseStepHistory. Each multi-byte field is passed to
	 * bytesToInt with its highest-index byte first, and a row shorter than 16 bytes throws.
	 */
	public static List parseActivityDays(byte[][] activityHistory) {
		List dailyActivityList = new ArrayList();

		for (int i = 0; i < activityHistory.length; i++) {
			
			DailyActivity dailyActivity = new DailyActivity();

			int steps = BleUtils.bytesToInt(new byte[] { 0x0,
					activityHistory[i][2], activityHistory[i][1],
					activityHistory[i][0] });
			dailyActivity.setSteps(steps);

			int acell = BleUtils.bytesToInt(new byte[] { 0x0, 0x0,
					activityHistory[i][4], activityHistory[i][3] });
			dailyActivity.setCalories(acell);

			// Uses bytes 5–7 with the top bit of byte 7 cleared; that bit is kept separately as
			// flag.
			int minutes = BleUtils
					.bytesToInt(new byte[] { 0x0,
							(byte) (0x7f & activityHistory[i][7]),
							activityHistory[i][6], activityHistory[i][5] });

			// Byte 12 is used here with its top bit cleared, and again in full as heartRate.
			int cal = BleUtils.bytesToInt(new byte[] { 0x0,
					(byte) (0x7f & activityHistory[i][12]),
					activityHistory[i][11], activityHistory[i][10] });

			int heartRate = BleUtils.bytesToInt(new byte[] { 0x0, 0, 0,
					activityHistory[i][12] });
			dailyActivity.setHeartRate(heartRate);

			int distance = BleUtils.bytesToInt(new byte[] { 0x0, 0,
					activityHistory[i][9], activityHistory[i][8] });

			int minutesCnt = BleUtils.bytesToInt(new byte[] { 0x0,
					activityHistory[i][15], activityHistory[i][14],
					activityHistory[i][13] });
			// Divided by 100, matching the ×100 scaling that buildActivityRecord applies to
			// minutes.
			dailyActivity.setSampleCount(minutesCnt / 100);

			int flag = activityHistory[i][7] & 0x80;
			dailyActivity.setFlag(flag);

			// For example, cal 200, steps 5000 and minutesCnt 3000 give 200*5000/10000 + 3000 =
			// 3100, stored as 31 minutes. With minutes 62 and the flag set, intensity is 3100/62 =
			// 50; without the flag it is 500000/62 = 8064. The minutes > 0 guard prevents both
			// divisions by zero.
			int totalMinutes = (cal * steps) / 10000 + minutesCnt;
			// The high bit of byte 7 selects how the intensity is derived
			int intensity = minutes > 0 ? (flag == 0x80) ? totalMinutes / minutes
					: steps * 100 / minutes : 0;
			dailyActivity.setMinutes((int) (totalMinutes / 100f));
	        dailyActivity.setIntensity(intensity);

			// For example, distance 70 and 5000 steps give 0.035.
			dailyActivity.setDistance((double) distance * steps / 1E07);
			// A day-of-month below 1 rolls back into the previous month under the lenient default
			// Calendar.
			Calendar cal_s = Calendar.getInstance();
			cal_s.set(Calendar.DAY_OF_MONTH,
					cal_s.get(Calendar.DAY_OF_MONTH) - (i + 1));
			cal_s.set(Calendar.HOUR_OF_DAY, 0);
			cal_s.set(Calendar.MINUTE, 0);
			cal_s.set(Calendar.SECOND, 0);
			dailyActivity.setDate(cal_s.getTime());
			dailyActivityList.add(dailyActivity);
		}

		return dailyActivityList;
	}

	/**
	 * Decodes one sleep packet. Byte 0, which must have bit 0x80 set and not be 0xFF, combines
	 * with byte 1 to give a 10-minute slot offset, and every later byte is one sample. A run of
	 * samples is stored in allRecords under the day of its latest timestamp, or added to that
	 * day's map if it has one; a run that goes on into the next (older) page is continued there.
	 * Errors are logged, and anything already stored stays.
	 */
	@SuppressWarnings("unchecked")
	public static void parseSleepHistory(byte[] sleepHistory, Date inSleepDate,
			int previousMin, int sleepToDate, Map allRecords) {
		int Position, offset;

		try {
			int len = sleepHistory.length;

			BleUtils.log(TAG,
					"parseSleepHistoryData :: Data Length : " + len + "  Data-> "
							+ Arrays.toString(sleepHistory));

			StringBuilder sb = new StringBuilder();
			sb.append("\nRecieved data length : " + len);
			sb.append("\nValues : ");

			for (int i = 0; i < sleepHistory.length; i++) {
				sb.append(String.format("%X, ", sleepHistory[i]));
			}

			BleUtils.log(TAG, "recievedData :" + sb.toString());

			Calendar cal = Calendar.getInstance();
			Map entries = new TreeMap();

			Position = BleUtils.bytesToInt(new byte[] { 0x0, 0x0, 0x0,
					sleepHistory[0] });
			BleUtils.log(TAG, "Position:" + Position);

			if ((Position & 0x80) != 0 && Position != 0xFF) {

				// For example, byte 1 = 2 and byte 0 = 0x85 give (2 << 7) + 5 = 261. The last byte
				// then lies 2610 minutes before inSleepDate, and each earlier byte lies 10 minutes
				// further back.
				offset = ((sleepHistory[1] << 7) + (sleepHistory[0] & 0x7F));
				// A run that the newer page left open goes on in its map: that run holds the slot
				// just after this page's newest sample.
				cal.setTime(inSleepDate);
				cal.add(Calendar.MINUTE, (offset - 1) * -10);
				for (Object run : allRecords.values()) {
					if (sleepHistory[len - 1] != (byte) -0x01 && ((Map) run).containsKey(DATE_FORMAT.format(cal.getTime()))) {
						entries = (Map) run;
					}
				}
				int durationIndex = 0;
				// Walk the entries backwards; each one lies 10 minutes further
				// before inSleepDate
				for (int i = sleepHistory.length - 1; i >= 2; i--, durationIndex++) {
					// Both halves reduce to the byte not being 0xFF, whatever previousMin holds.
					if (((previousMin < 0) && (sleepHistory[i] != (byte) -0x01))
							|| ((previousMin >= 0) && (sleepHistory[i] != (byte) -0x01))) {
						cal.setTime(inSleepDate);
						cal.add(Calendar.MINUTE, (offset + durationIndex) * -10);
						Date dt = cal.getTime();
						byte[] ble_sleep_entry = new byte[] { 0x0, 0x0, 0x0,
								sleepHistory[i] };
						entries.put(DATE_FORMAT.format(dt),
								BleUtils.bytesToInt(ble_sleep_entry));
					} else {
						// previousMin comes from the caller only for the first byte examined;
						// after that it holds the prior byte.
						if (sleepHistory[i] == (byte) -0x01
								&& previousMin != -1) {
							if (previousMin >= 0 && entries.size() > 0) {
								// Leaves the last key, which in the TreeMap is the latest
								// timestamp.
								String currentDate = "";
								for (Iterator it = entries.keySet().iterator(); it
										.hasNext();) {
									currentDate = (String) it.next();
								}
								if (!allRecords.containsKey(dayKey(currentDate))) {
									// The map object itself is stored; entries is then replaced
									// so the next run starts empty.
									allRecords.put(dayKey(currentDate), entries);
								} else {
									((Map) allRecords.get(dayKey(currentDate))).putAll(entries);
								}
								entries = new TreeMap();
							}
						}
					}
					previousMin = BleUtils.bytesToInt(new byte[] { 0x0, 0x0,
							0x0, sleepHistory[i] });
				}

				// The length − 2 sample bytes plus offset give the slot count this packet reaches.
				// When that equals sleepToDate, or the oldest byte is a sample (the run goes on in
				// the next page), the open run is stored even without a closing 0xFF.
				if ((sleepHistory.length + offset - 2) == sleepToDate || sleepHistory[2] != (byte) -0x01) {
					if (entries.size() > 0) {
						String currentDate = "";
						for (Iterator it = entries.keySet().iterator(); it
								.hasNext();) {
							currentDate = (String) it.next();
						}
						if (!allRecords.containsKey(dayKey(currentDate))) {
							allRecords.put(dayKey(currentDate), entries);
						} else {
							((Map) allRecords.get(dayKey(currentDate))).putAll(entries);
						}
					}
				}
			}

		} catch (Exception eXception) {
			Log.e(TAG, "Error sleep history data", eXception);
		}
	}

	/**
	 * Byte 0 selects the row, and the remaining bytes are copied to the start of that row; indices
	 * 30 and above are ignored. A row shorter than length − 1 throws mid-copy, which is logged,
	 * and the bytes already copied stay.
	 */
	public static void parseStepHistory(byte[] stepHistory,
			byte[][] activityHistory) {
		int Position;

		try {
			int len = stepHistory.length;

			BleUtils.log(TAG,
					"parseStepHistoryData :: Data Length : " + len + "  Data-> "
							+ Arrays.toString(stepHistory));

			StringBuilder sb = new StringBuilder();
			sb.append("\nReceived data length : " + len);
			sb.append("\nValues : ");

			for (int i = 0; i < stepHistory.length; i++) {
				sb.append(String.format("%X, ", stepHistory[i]));
			}

			BleUtils.log(TAG, "receivedData :" + sb.toString());

			Date dt = new Date();

			Calendar cal = Calendar.getInstance();
			cal.setTime(dt);
			Position = BleUtils.bytesToInt(new byte[] { 0x0, 0x0, 0x0,
					stepHistory[0] });
			BleUtils.log(TAG, "Position:" + Position);

			if (Position < 30) {
				for (int i = 1, j = 0; i < stepHistory.length; i++, j++) {
					activityHistory[Position][j] = stepHistory[i];
				}
			}

		} catch (Exception exception) {
			Log.e(TAG, "Error activity sensor history data", exception);
		}
	}

	/**
	 * Byte 0 holds the hour, with 0x80 set when active is 1; bytes 1–2 hold minute and second.
	 * Steps fill bytes 3–5 (low 23 bits, with the top bit set for measurementPeriod 1), distance
	 * fills 6–7, calories fill 8–11, minutes×100 fill 12–14, and byte 15 is 1.
	 */
	public static byte[] buildActivityRecord(int steps, int distance,
			int calories, int minutes, int heartRate, int active,
			int isDistanceMetric, int measurementPeriod) {
		byte[] record = new byte[16];
		Date dt = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		
		if(active == 1) {
			record[0] = (byte) (0x80 | cal.get(Calendar.HOUR_OF_DAY));
		}else{
			record[0] = (byte) (0x0 | cal.get(Calendar.HOUR_OF_DAY));
		}
		
		record[1] = (byte)cal.get(Calendar.MINUTE);
		record[2] = (byte)cal.get(Calendar.SECOND);
		
		record[3] = (byte)(steps & 0xff);
		record[4] = (byte)(steps>>8 & 0xff);
		
		if(measurementPeriod == 1)
			record[5]  = (byte) (0x80 | (steps>>16 & 0x7f));
		else
			record[5]  = (byte) (0x0 | (steps>>16 & 0x7f));
		
		record[8]  = (byte)(calories & 0xff);
		record[9]  = (byte)(calories>>8 & 0xff);
		record[10] = (byte)(calories>>16 & 0xff);
		
		int dist;
		// Metric input is scaled by 62.1371192 and leaves the top bit of byte 11 clear; other
		// input is scaled by 100 and sets that bit. For example, distance 2 gives 124 or 200, and
		// only the low 16 bits are kept.
		if(isDistanceMetric == 1)
		{
			dist = (int)(distance * 62.1371192);
			record[11] = (byte) (0x0 | (calories>>24 & 0x7f));
		}else{
			dist = (int)(distance * 100.0);
			record[11] = (byte) (0x80 | (calories>>24 & 0x7f));
		}
		
		record[6] = (byte)(dist & 0xff);
		record[7] = (byte)(dist>>8 & 0xff);
		
		// For example, 31 minutes becomes 3100, stored as 0x1C, 0x0C, 0x00.
		minutes = minutes * 100;
		record[12] = (byte)(minutes & 0xff);
		record[13] = (byte)(minutes>>8 & 0xff);
		record[14] = (byte)(minutes>>16 & 0xff);
		record[15] = (byte)(1);
		return record;
	}

	/**
	 * Returns zero, then 0x80 when newFilled, then the hour and minute of dateOfSleep in the
	 * default time zone.
	 */
	public static byte[] buildSleepHeader(boolean newFilled, Date dateOfSleep) {
		byte[] allRecords = new byte[4];
		allRecords[0] = 0x0;

		if (newFilled) {
			allRecords[1] = (byte) 0x80;
		} else {
			allRecords[1] = 0x0;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateOfSleep);
		byte minutes;
		byte hours;
		minutes = (byte) cal.get(Calendar.MINUTE);
		hours = (byte) cal.get(Calendar.HOUR_OF_DAY);
		allRecords[2] = hours;
		allRecords[3] = minutes;
		return allRecords;
	}

	/**
	 * Uses the same day clamp as clampDaysAgo but caps it at 10, then multiplies by 144 ten-minute
	 * slots per day. For example, 3 days gives 432, the same day gives 288, and 12 days gives
	 * 1440.
	 */
	public static int countSamplesSince(Date dateOfSleep) {
		int days;

		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		long diffInMillisec = calendar.getTime().getTime()
				- dateOfSleep.getTime();

		long daysLong = TimeUnit.DAYS.convert(diffInMillisec,
				TimeUnit.MILLISECONDS);

		days = (int) daysLong;

		if (days == 0) {
			days = 2;
		} else if (days < 10) {
			days = days;
		} else {
			days = 10;
		}

		return days * 144; // number of samples since dateOfSleep days ago
	}
	
	/**
	 * Reads bytes 3–4, where buildActivityRecord writes the low 16 step bits; parseDistance reads
	 * 6–7, its distance field.
	 */
	public static int parseSteps (byte[] data){
		byte[] tempBytes = new byte[] { 0x0, 0x0, data[4], data[3] };
		int sourceInt = BleUtils.bytesToInt(tempBytes);
		return sourceInt;
	}
	
	public static int parseHeartRate (byte[] data){
		byte[] tempBytes = new byte[] { 0x0, 0x0,0x0, data[5] };
		int sourceInt = BleUtils.bytesToInt(tempBytes);
		return sourceInt;
	}
	
	public static int parseDistance (byte[] data){
		byte[] tempBytes = new byte[] { 0x0, 0x0 , data[7], data[6]};
		int sourceInt = BleUtils.bytesToInt(tempBytes);
		return sourceInt ;
	}
	
	/**
	 * alarm is true only when byte 8 equals exactly 0x80, while remainingTime reads all of byte 8,
	 * flag bit included; the goal comes from byte 9.
	 */
	public static AlarmInfo parseDeviceStatus(byte[] data){
		boolean alarm = data[8] == (byte) 0x80;
		int remainingTime = BleUtils.bytesToInt(new byte[] { 0x0, 0x0, 0x0,data[8] }); 
		int goalBytes = BleUtils.bytesToInt(new byte[] { 0x0, 0x0, 0x0,data[9] });
		
		return new AlarmInfo(alarm, remainingTime, goalBytes);
	}
}
