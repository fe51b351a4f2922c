/*
 * Stand-in for the Bluetooth LE body scale (a device, not rebuilt): it advertises the scale's name
 * with its status in a 16-bit service UUID (0xA5 status), serves service 0xFFE0 with 0xFFE1/0xFFE2,
 * and answers the new-dialect protocol (commands starting 0xE7) from its own state: a user list
 * of eight places, the measurements stored for each user, unknown measurements, unit and refer
 * definition, and the person standing on it. Each reply is worked out from the command and that
 * state; replies of several packets wait for the app's acknowledgement (E7 F1 ...) of each one.
 */
package stubs.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import com.ixreno.device.exception.BleNotSupportedException;
import com.ixreno.device.BleScaleManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import android.bluetooth.BluetoothGattService;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FakeScale extends FakePeripheral {
    public static final UUID SERVICE = uuid16(0xFFE0);
    public static final UUID DATA = uuid16(0xFFE1);
    public static final UUID DATA2 = uuid16(0xFFE2);
    public static final int CAPACITY = 8;
    private static final byte E7 = (byte) 0xE7;
    private static final double[] ACTIVITY_FACTOR = {1.2, 1.375, 1.55, 1.725, 1.9};

    /** A user as the scale keeps it. */
    public static final class User {
        public final long id;
        public final String initials;
        public final int year;
        public final int month;
        public final int day;
        public final int height;
        public final boolean male;
        public final int activity;

        User(long id, String initials, int year, int month, int day, int height, boolean male, int activity) {
            this.id = id;
            this.initials = initials;
            this.year = year;
            this.month = month;
            this.day = day;
            this.height = height;
            this.male = male;
            this.activity = activity;
        }
    }

    /** A weighing and the body values worked out for its user (all zero for an unknown one). */
    public static final class Weighing {
        public final long seconds;
        public final double weight;
        public final int impedance;
        public double fat;
        public double water;
        public double muscle;
        public double bone;
        public double bmi;
        public int bmr;
        public int amr;
        int slot;

        Weighing(long seconds, double weight, int impedance) {
            this.seconds = seconds;
            this.weight = weight;
            this.impedance = impedance;
        }
    }

    private final List<User> users = new ArrayList<>();
    private final Map<Long, List<Weighing>> stored = new HashMap<>();
    private final List<Weighing> unknown = new ArrayList<>();
    private final Deque<byte[]> pending = new ArrayDeque<>();
    private final List<byte[]> written = new ArrayList<>();
    private int unit = 1;
    private int referLow = 10;
    private int referHigh = 20;
    private long clockOffsetSeconds;
    private double standing;
    private int standingImpedance;
    private User waiting;

    /** The first scale name the SDK trusts, read from the SDK (built here if the app has not yet). */
    public static String trustedName() throws BleNotSupportedException, ClassNotFoundException {
        BleScaleManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> names = ReflectionHelpers.getStaticField(Class.forName("com.ixreno.device.BleState"), "trustedNames");
        return names.get(0);
    }

    public FakeScale(String address, String name) {
        super(address, name);
    }

    /** Advertises once to the running scans. */
    public void putInRange(int rssi) {
        advertise(rssi);
    }

    public void addUser(long id, String initials, int year, int month, int day, int height, char sex, int activity) {
        users.add(new User(id, initials, year, month, day, height, sex == 'M', activity));
    }

    /** Someone of this weight and impedance stands on the scale (0 kg: nobody); a waiting weighing starts. */
    public void stepOn(double kg, int impedance) {
        standing = kg;
        standingImpedance = impedance;
        if (waiting != null && kg > 0) {
            User u = waiting;
            waiting = null;
            weigh(u);
        }
    }

    public void addMeasurement(long userId, long millis, double kg, int impedance) {
        Weighing w = new Weighing(millis / 1000, kg, impedance);
        bodyValues(w, user(userId));
        stored.computeIfAbsent(userId, k -> new ArrayList<>()).add(w);
    }

    public void addUnknownMeasurement(long millis, double kg, int impedance) {
        Weighing w = new Weighing(millis / 1000, kg, impedance);
        w.slot = unknown.isEmpty() ? 1 : unknown.get(unknown.size() - 1).slot + 1;
        unknown.add(w);
    }

    public List<User> users() {
        return Collections.unmodifiableList(users);
    }

    public List<Weighing> measurementsOf(long userId) {
        return stored.getOrDefault(userId, Collections.emptyList());
    }

    public List<Weighing> unknownMeasurements() {
        return Collections.unmodifiableList(unknown);
    }

    public int unit() {
        return unit;
    }

    /** Every command the app wrote, in order. */
    public List<byte[]> written() {
        return written;
    }

    @Override
    protected List<BluetoothGattService> buildServices() {
        int props = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        return new ArrayList<>(List.of(service(SERVICE, props, DATA, DATA2)));
    }

    /** Status bits: 0 known measurements stored, 1 unknown ones stored, 3 and up their count. */
    @Override
    protected byte[] advertisement() {
        boolean known = stored.values().stream().anyMatch(l -> !l.isEmpty());
        int status = (known ? 1 : 0) | (unknown.isEmpty() ? 0 : 2) | (unknown.size() << 3);
        return advertisement(device.getName(), 0xA500 | (status & 0xFF));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] v) {
        written.add(v);
        int head = v[0] & 0xFF;
        if (head == 0xE6) {
            send(0xE6, 0x00, 0x20);
        } else if (head == 0xE9) {
            clockOffsetSeconds = u32(v, 1) - System.currentTimeMillis() / 1000;
            send(new Packet().put(0xF2).put(int32(now())));
        } else if (head == 0xEA) {
            dropLink();
        } else if (head == 0xE7 && v.length >= 2) {
            command(v[1] & 0xFF, v);
        }
    }

    private void command(int id, byte[] v) {
        switch (id) {
            case 0xF1:
                if (!pending.isEmpty()) {
                    notify(DATA, pending.poll());
                }
                break;
            case 0x4F:
                send(0xE7, 0xF0, 0x4F, 0, 0, referLow, referHigh, users.size(), 0, 0, 0, unit);
                break;
            case 0x4D:
                unit = v[2];
                ack(id, 0);
                break;
            case 0x4E:
                referLow = v[2] & 0xFF;
                referHigh = v[3] & 0xFF;
                ack(id, 0);
                break;
            case 0x33:
                send(0xE7, 0xF0, 0x33, 0, users.size(), CAPACITY);
                for (int i = 0; i < users.size(); i++) {
                    queue(packet(0x34).put(users.size()).put(i + 1).put(int64(users.get(i).id)).put(initials(users.get(i).initials)));
                }
                sendNext();
                break;
            case 0x36:
                userDetails(u64(v, 2));
                break;
            case 0x31:
            case 0x35:
                writeUser(id, v);
                break;
            case 0x32:
                ack(id, users.remove(user(u64(v, 2))) ? 0 : 1);
                stored.remove(u64(v, 2));
                break;
            case 0x40:
                weigh(user(u64(v, 2)));
                break;
            case 0x41:
                sendStoredMeasurements(measurementsOf(u64(v, 2)));
                break;
            case 0x43:
                ack(id, stored.remove(u64(v, 2)) != null ? 0 : 1);
                break;
            case 0x44:
                ack(id, user(u64(v, 2)) != null ? 0 : 1);
                break;
            case 0x46:
                sendUnknownMeasurements();
                break;
            case 0x49:
                ack(id, unknown.removeIf(w -> w.slot == (v[2] & 0xFF)) ? 0 : 1);
                break;
            case 0x4B:
                assign(v);
                break;
            default:
                break;
        }
    }

    private void userDetails(long id) {
        User u = user(id);
        if (u == null) {
            ack(0x36, 1);
            return;
        }
        send(packet(0xF0).put(0x36).put(users.indexOf(u) + 1).put(initials(u.initials))
                .put(u.year - 1900).put(u.month).put(u.day).put(u.height).put((u.male ? 0x80 : 0) + u.activity));
    }

    /** Create (0x31) or update (0x35): result 0 done, 1 memory full, 2 id exists, 3 initials taken. */
    private void writeUser(int id, byte[] v) {
        long userId = u64(v, 2);
        String initials = new String(v, 10, 3, StandardCharsets.US_ASCII).trim();
        User old = user(userId);
        boolean initialsTaken = users.stream().anyMatch(u -> u.initials.equalsIgnoreCase(initials) && u.id != userId);
        int result;
        if (id == 0x31) {
            result = users.size() >= CAPACITY ? 1 : old != null ? 2 : initialsTaken ? 3 : 0;
        } else {
            result = old == null ? 1 : initialsTaken ? 2 : 0;
        }
        if (result == 0) {
            User user = new User(userId, initials, 1900 + (v[13] & 0xFF), v[14], v[15], v[16] & 0xFF,
                    (v[17] & 0x80) != 0, v[17] & 0x7F);
            if (old == null) {
                users.add(user);
            } else {
                users.set(users.indexOf(old), user);
            }
        }
        ack(id, result);
    }

    /** Take a measurement: live weights while settling, then the finished record, stored for the user; with nobody on it, the scale waits. */
    private void weigh(User u) {
        if (u == null) {
            ack(0x40, 1);
            return;
        }
        if (standing <= 0) {
            waiting = u;
            return;
        }
        Weighing w = new Weighing(now(), standing, standingImpedance);
        bodyValues(w, u);
        stored.computeIfAbsent(u.id, k -> new ArrayList<>()).add(w);
        send(packet(0x58).put(1).put(int16(Math.round((standing - 2) * 20))));
        queue(packet(0x58).put(0).put(int16(Math.round(standing * 20))));
        queue(packet(0x59).put(3).put(1).put(users.indexOf(u) + 1).put(int64(u.id)));
        queue(part2(packet(0x59).put(3).put(2), w));
        queue(part3(packet(0x59).put(3).put(3), w));
    }

    private void sendStoredMeasurements(List<Weighing> list) {
        ack(0x41, list.size());
        for (int k = 0; k < list.size(); k++) {
            queue(part2(packet(0x42).put(2 * list.size()).put(2 * k + 1), list.get(k)));
            queue(part3(packet(0x42).put(2 * list.size()).put(2 * k + 2), list.get(k)));
        }
        sendNext();
    }

    private void sendUnknownMeasurements() {
        ack(0x46, unknown.isEmpty() ? 1 : 0);
        for (int k = 0; k < unknown.size(); k++) {
            Weighing w = unknown.get(k);
            queue(packet(0x47).put(unknown.size()).put(k + 1).put(w.slot).put(int32(w.seconds))
                    .put(int16(Math.round(w.weight * 20))).put(int16(w.impedance)));
        }
        sendNext();
    }

    /** Assign the unknown measurement of this weight and impedance to a user; the answer holds its body values. */
    private void assign(byte[] v) {
        long weight = ((v[14] & 0xFF) << 8) | (v[15] & 0xFF);
        int impedance = ((v[16] & 0xFF) << 8) | (v[17] & 0xFF);
        User u = user(u64(v, 2));
        Weighing w = unknown.stream().filter(x -> Math.round(x.weight * 20) == weight && x.impedance == impedance)
                .findFirst().orElse(null);
        if (u == null || w == null) {
            ack(0x4B, 1);
            return;
        }
        unknown.remove(w);
        bodyValues(w, u);
        stored.computeIfAbsent(u.id, k -> new ArrayList<>()).add(w);
        send(part2(packet(0x4C).put(2).put(1), w));
        queue(part3(packet(0x4C).put(2).put(2), w));
    }

    private static Packet part2(Packet p, Weighing w) {
        int fat = (int) Math.round(w.fat * 10);
        int water = (int) Math.round(w.water * 10);
        return p.put(int32(w.seconds)).put(int16(Math.round(w.weight * 20))).put(int16(w.impedance)).put(int16(fat))
                .put(water >> 8);
    }

    private static Packet part3(Packet p, Weighing w) {
        return p.put((int) Math.round(w.water * 10) & 0xFF).put(int16(Math.round(w.muscle * 10)))
                .put(int16(Math.round(w.bone * 20))).put(int16(w.bmr)).put(int16(w.amr)).put(int16(Math.round(w.bmi * 10)));
    }

    /** Body values from weight and impedance for the user's height, age, sex and activity. */
    private void bodyValues(Weighing w, User u) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(w.seconds * 1000);
        int age = at.get(Calendar.YEAR) - u.year - (at.get(Calendar.MONTH) < u.month ? 1 : 0);
        double metres = u.height / 100.0;
        w.bmi = w.weight / (metres * metres);
        double bmr = 10 * w.weight + 6.25 * u.height - 5 * age + (u.male ? 5 : -161);
        w.bmr = (int) Math.round(bmr);
        w.amr = (int) Math.round(bmr * ACTIVITY_FACTOR[Math.max(1, Math.min(5, u.activity)) - 1]);
        if (w.impedance > 0) {
            w.fat = Math.max(3, 1.2 * w.bmi + 0.23 * age - 10.8 * (u.male ? 1 : 0) - 5.4 + (w.impedance - 500) / 100.0);
            w.water = (100 - w.fat) * 0.73;
            w.muscle = (100 - w.fat) * (u.male ? 0.55 : 0.5);
            w.bone = w.weight * 0.04;
        }
    }

    private User user(long id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffsetSeconds;
    }

    private void ack(int command, int result) {
        send(0xE7, 0xF0, command, result);
    }

    private void send(int... bytes) {
        Packet p = new Packet();
        for (int b : bytes) {
            p.put(b);
        }
        send(p);
    }

    private void send(Packet p) {
        notify(DATA, p.bytes());
    }

    private void queue(Packet p) {
        pending.add(p.bytes());
    }

    private void sendNext() {
        if (!pending.isEmpty()) {
            notify(DATA, pending.poll());
        }
    }

    private static Packet packet(int command) {
        return new Packet().put(0xE7).put(command);
    }

    private static byte[] initials(String initials) {
        return Arrays.copyOf((initials + "   ").substring(0, 3).getBytes(StandardCharsets.US_ASCII), 3);
    }

    private static byte[] int16(long v) {
        return new byte[] {(byte) (v >> 8), (byte) v};
    }

    private static byte[] int32(long v) {
        return ByteBuffer.allocate(4).putInt((int) v).array();
    }

    private static byte[] int64(long v) {
        return ByteBuffer.allocate(8).putLong(v).array();
    }

    private static long u32(byte[] v, int at) {
        return ByteBuffer.wrap(v, at, 4).getInt() & 0xFFFFFFFFL;
    }

    private static long u64(byte[] v, int at) {
        return ByteBuffer.wrap(v, at, 8).getLong();
    }

    /** A notification being put together. */
    private static final class Packet {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Packet put(int b) {
            out.write(b);
            return this;
        }

        Packet put(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
