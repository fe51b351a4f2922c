package com.ixreno.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One AD structure of a Bluetooth LE advertisement: a length byte, a type byte and the data.
 * Type 0x09 holds the complete local name; types 0x02 and 0x03 hold 16-bit service UUIDs, low
 * byte first.
 */
class AdvertisementRecord {
    private final int type;
    private final byte[] data;

    private AdvertisementRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /** Splits the advertisement into its AD structures; a zero length ends it. */
    static List<AdvertisementRecord> parse(byte[] scanRecord) {
        List<AdvertisementRecord> records = new ArrayList<>();
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            records.add(new AdvertisementRecord(scanRecord[i + 1] & 0xFF, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length)));
            i += length + 1;
        }
        return records;
    }

    int getType() {
        return type;
    }

    static String getName(AdvertisementRecord record) {
        return new String(record.data, StandardCharsets.UTF_8);
    }

    /** The 16-bit service UUIDs as four lower-case hex digits, high byte first ("a520"). */
    static String[] getServices(AdvertisementRecord record) {
        String[] services = new String[record.data.length / 2];
        for (int i = 0; i < services.length; i++) {
            services[i] = String.format("%02x%02x", record.data[2 * i + 1], record.data[2 * i]);
        }
        return services;
    }
}
