/*
 * Tests HistoryParser's sleep history. Each test builds tracker pages with page() and feeds them
 * to parseSleepHistory with a fixed now, so sample times are predictable. The parsed runs are
 * collected in a TreeMap, and the test checks the SleepDay list that parseSleepDays builds from
 * it: dates, minutes per category and record modes.
 */
package com.ixreno.sdk;

import static org.junit.Assert.assertEquals;

import com.jalravia.ble.model.SleepDay;
import com.jalravia.ble.model.SleepRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class HistoryParserTest {

    /**
     * The deprecated Date constructor counts the year from 1900 and the month from zero. The
     * newest sample of page 0 falls at this 08:00, and each earlier sample is 10 minutes before
     * the next.
     */
    private static final Date NOW = new Date(124, Calendar.MARCH, 10, 8, 0);

    /** A sleep page: the offset's two header bytes, then 18 samples, newest last. */
    private static byte[] page(int offset, int... samples) {
        byte[] page = new byte[2 + samples.length];
        // Offset 18 gives 0x92 and 0x00: the low seven bits with the top bit set, then the bits
        // from the eighth up.
        page[0] = (byte) (0x80 | offset & 0x7F);
        page[1] = (byte) (offset >> 7);
        for (int i = 0; i < samples.length; i++) {
            page[2 + i] = (byte) samples[i];
        }
        return page;
    }

    private static int[] run(int length, int value) {
        int[] run = new int[length];
        Arrays.fill(run, value);
        return run;
    }

    @Test
    public void aRunEndedBy0xFFIsStoredUnderItsNewestDayWithItsCategories() {
        // The 0xFF around slots 12 to 14 bounds the run.
        int[] samples = run(18, 0xFF);
        samples[12] = 5;   // 07:10, light
        samples[13] = 20;  // 07:20, deep
        samples[14] = 40;  // 07:30, awake
        Map<String, Object> days = new TreeMap<>();

        HistoryParser.parseSleepHistory(page(0, samples), NOW, -1, 36, days);
        List<SleepDay> parsed = HistoryParser.parseSleepDays(days);

        assertEquals(1, parsed.size());
        SleepDay day = parsed.get(0);
        assertEquals(new Date(124, Calendar.MARCH, 10), day.getDate());
        // Three samples, one per 10 minutes, give 10 minutes in each category.
        assertEquals(Arrays.asList(10, 10, 10), Arrays.asList(day.getLightMinutes(), day.getDeepMinutes(), day.getAwakeMinutes()));
        List<Integer> modes = new ArrayList<>();
        for (SleepRecord record : day.getSleepRecords()) {
            modes.add(record.getMode());
        }
        assertEquals(Arrays.asList(0, 1, 3), modes);
        assertEquals(new Date(124, Calendar.MARCH, 10, 7, 10), day.getSleepRecords().get(0).getDate());
    }

    @Test
    public void aNightOverThreePagesIsKeptWhole() {
        // 48 samples up to now, newest page first as the tracker sends them: 18 + 18 + 12 and padding
        int[] oldest = run(18, 0xFF);
        // Slots 6 to 17 of the oldest page are deep: 12 samples, or 120 minutes, while the other
        // two pages give 180 minutes each.
        Arrays.fill(oldest, 6, 18, 20);
        Map<String, Object> days = new TreeMap<>();

        HistoryParser.parseSleepHistory(page(0, run(18, 5)), NOW, -1, 54, days);
        HistoryParser.parseSleepHistory(page(18, run(18, 40)), NOW, -1, 54, days);
        // Offsets 0, 18 and 36 place each page 18 slots further back from now.
        HistoryParser.parseSleepHistory(page(36, oldest), NOW, -1, 54, days);

        SleepDay day = (SleepDay) HistoryParser.parseSleepDays(days).get(0);
        assertEquals(48, day.getSleepRecords().size());
        assertEquals(Arrays.asList(180, 120, 180), Arrays.asList(day.getLightMinutes(), day.getDeepMinutes(), day.getAwakeMinutes()));
        // slot 47 back from 08:00 is 00:10
        assertEquals(new Date(124, Calendar.MARCH, 10, 0, 10), day.getSleepRecords().get(0).getDate());
    }

    @Test
    public void aNapAndANightOnOneDayAreBothKept() {
        // newest page: awake 06:10-07:00; then a night of light sleep up to 04:40 that began deep before midnight
        int[] nap = run(18, 0xFF);
        Arrays.fill(nap, 6, 12, 40);
        int[] light = run(18, 5);
        light[16] = light[17] = 0xFF;
        int[] deep = run(18, 20);
        // The deep page's slots 4 to 17 lie 49 to 36 slots back, from 23:50 to 02:00, so the night
        // crosses midnight.
        Arrays.fill(deep, 0, 4, 0xFF);
        Map<String, Object> days = new TreeMap<>();

        HistoryParser.parseSleepHistory(page(0, nap), NOW, -1, 54, days);
        HistoryParser.parseSleepHistory(page(18, light), NOW, -1, 54, days);
        HistoryParser.parseSleepHistory(page(36, deep), NOW, -1, 54, days);

        SleepDay day = (SleepDay) HistoryParser.parseSleepDays(days).get(0);
        // 16 light, 14 deep and 6 awake samples, at 10 minutes each.
        assertEquals(Arrays.asList(160, 140, 60), Arrays.asList(day.getLightMinutes(), day.getDeepMinutes(), day.getAwakeMinutes()));
    }
}
