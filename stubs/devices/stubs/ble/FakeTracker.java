/*
 * Stand-in for the activity tracker (a Bluetooth LE wristband), not app code. It advertises the
 * name in DeviceFilter and serves the vendor service fed0 the tracker SDK speaks (GattClient,
 * HistoryParser): fed2 holds the status record (today's steps, today's sleep, how many step days
 * and sleep samples it stores, the alarm) and takes alarm writes; fed1 takes the settings record
 * and the step-day and sleep-page requests, and answers each request by a notification computed
 * from the days and ten-minute sleep samples it holds.
 */
package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import com.ixreno.sdk.DeviceFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FakeTracker extends FakePeripheral {
    public static final UUID SERVICE = UUID.fromString("0000fed0-494c-4f47-4943-544543480000");
    public static final UUID HISTORY = UUID.fromString("0000fed1-494c-4f47-4943-544543480000");
    public static final UUID STATUS = UUID.fromString("0000fed2-494c-4f47-4943-544543480000");
    private static final int PAGE = 18;
    private static final int NO_DATA = 0xFF;

    private int todaySteps;
    private final List<byte[]> stepDays = new ArrayList<>();
    /** Ten-minute sleep samples, the newest (the current ten minutes) first. */
    private final List<Integer> sleep = new ArrayList<>();
    private byte[] settings;
    private boolean alarmOn;
    private int alarmHour;
    private int alarmMinute;
    private BluetoothGattCharacteristic status;

    public FakeTracker(String address) {
        super(address, DeviceFilter.SUPPORTED_NAMES.get(0));
    }

    public FakeTracker today(int steps) {
        todaySteps = steps;
        return refresh();
    }

    /** Adds the next older past day: yesterday first, at most 30. */
    public FakeTracker stepDay(int steps, int calories, double kilometres, int exerciseMinutes) {
        int stride = steps == 0 ? 0 : (int) Math.round(kilometres * 1e7 / steps);
        int minutesCount = exerciseMinutes * 100;
        stepDays.add(new byte[] {
                (byte) steps, (byte) (steps >> 8), (byte) (steps >> 16),
                (byte) calories, (byte) (calories >> 8),
                (byte) exerciseMinutes, (byte) (exerciseMinutes >> 8), 0,
                (byte) stride, (byte) (stride >> 8),
                0, 0, 0,
                (byte) minutesCount, (byte) (minutesCount >> 8), (byte) (minutesCount >> 16)});
        return refresh();
    }

    /** Stores sleep samples, oldest first; the last one is the current ten minutes. */
    public FakeTracker sleep(int... samples) {
        for (int sample : samples) {
            sleep.add(0, sample);
        }
        return refresh();
    }

    public byte[] settings() {
        return settings;
    }

    public boolean alarmOn() {
        return alarmOn;
    }

    public int alarmHour() {
        return alarmHour;
    }

    public int alarmMinute() {
        return alarmMinute;
    }

    @Override
    protected List<BluetoothGattService> buildServices() {
        BluetoothGattService service = service(SERVICE, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, HISTORY, STATUS);
        status = service.getCharacteristic(STATUS);
        refresh();
        return Collections.singletonList(service);
    }

    @Override
    protected byte[] advertisement() {
        return advertisement(device.getName());
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (STATUS.equals(characteristic) && value.length == 4) {
            alarmOn = (value[1] & 0x80) != 0;
            alarmHour = value[2];
            alarmMinute = value[3];
        } else if (HISTORY.equals(characteristic) && value.length == 16) {
            settings = value;
        } else if (HISTORY.equals(characteristic) && value.length == 1) {
            byte[] reply = new byte[17];
            reply[0] = value[0];
            if (value[0] < stepDays.size()) {
                System.arraycopy(stepDays.get(value[0]), 0, reply, 1, 16);
            }
            notify(HISTORY, reply);
        } else if (HISTORY.equals(characteristic) && value.length == 2) {
            int offset = (value[0] & 0x7F) | (value[1] & 0xFF) << 7;
            byte[] reply = new byte[2 + PAGE];
            reply[0] = value[0];
            reply[1] = value[1];
            for (int k = 0; k < PAGE; k++) {
                int slot = offset + PAGE - 1 - k;
                reply[2 + k] = (byte) (slot < sleep.size() ? sleep.get(slot) : NO_DATA);
            }
            notify(HISTORY, reply);
        }
        // a write leaves the written value on the characteristic; the device's record stays
        refresh();
    }

    private FakeTracker refresh() {
        if (status != null) {
            int sleptMinutes = 0;
            for (int slot = 0; slot < Math.min(144, sleep.size()); slot++) {
                sleptMinutes += sleep.get(slot) < 32 ? 10 : 0;
            }
            int samples = (sleep.size() + PAGE - 1) / PAGE * PAGE;
            status.setValue(new byte[] {
                    (byte) todaySteps, (byte) (todaySteps >> 8), (byte) (todaySteps >> 16),
                    (byte) sleptMinutes, (byte) (sleptMinutes >> 8),
                    (byte) stepDays.size(),
                    (byte) samples, (byte) (samples >> 8),
                    (byte) (alarmOn ? 0x80 : 0), (byte) alarmMinute});
        }
        return this;
    }
}
