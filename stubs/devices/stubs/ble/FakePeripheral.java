/*
 * Test rig for the Bluetooth LE stand-ins (not app code): the radio end of a Bluetooth LE
 * peripheral, plugged into Robolectric's Bluetooth shadows. A subclass (a fake device) names its
 * GATT services and advertisement and answers what the app writes; this base advertises to the
 * running scans, accepts the app's connection, sends notifications and can drop the link.
 */
package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

public abstract class FakePeripheral {
    public static final UUID CCCD = uuid16(0x2902);
    private static final List<FakePeripheral> IN_RANGE = new ArrayList<>();

    private final Set<Object> scansSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private int rangeRssi;

    protected final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    protected FakePeripheral(String address, String name) {
        device = BleRig.adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** The GATT services the app discovers, built anew for each connection. */
    protected abstract List<BluetoothGattService> buildServices();

    /** The raw advertisement (AD structures) sent with each scan result. */
    protected abstract byte[] advertisement();

    /** What the app wrote to a characteristic, after the app saw its write callback. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    /** The app wrote a descriptor of the characteristic (e.g. enabled its notifications). */
    protected void onDescriptorWrite(UUID characteristic, byte[] value) {
    }

    public BluetoothDevice device() {
        return device;
    }

    public String address() {
        return device.getAddress();
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** Sends one advertisement to every scan running now (call it after the app started its scan). */
    public void advertise(int rssi) {
        byte[] adv = advertisement();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), rssi, SystemClock.elapsedRealtimeNanos());
        BluetoothAdapter adapter = BleRig.adapter();
        if (adapter.getBluetoothLeScanner() != null) {
            for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                main.post(() -> callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
            }
        }
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            main.post(() -> callback.onLeScan(device, rssi, adv));
        }
    }

    /** The device stays in radio range: it advertises to every scan that starts from now on. */
    public void enterRange(int rssi) {
        rangeRssi = rssi;
        IN_RANGE.add(this);
    }

    /** No device is in range any more (BleRig.bluetoothOn starts each run with none). */
    static void clearRange() {
        IN_RANGE.clear();
    }

    /** Called by BleRig between steps: each device in range advertises to the scans new since the last step. */
    static void advertiseToNewScans() {
        BluetoothAdapter adapter = BleRig.adapter();
        List<Object> running = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
        if (adapter.getBluetoothLeScanner() != null) {
            running.addAll(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        }
        for (FakePeripheral p : IN_RANGE) {
            boolean fresh = !p.scansSeen.containsAll(running);
            p.scansSeen.retainAll(running);
            if (fresh) {
                p.scansSeen.addAll(running);
                p.advertise(p.rangeRssi);
            }
        }
    }

    /** Notifies the app of a new value of a characteristic. */
    public void notify(UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(characteristic);
        BluetoothGatt target = gatt;
        main.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(target, c, value);
        });
    }

    /** The device goes out of range or switches off. */
    public void dropLink() {
        if (isConnected()) {
            unlist();
            shadowOf(gatt).notifyDisconnection(address());
        }
    }

    protected BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService s : services) {
            BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
            if (c != null) {
                return c;
            }
        }
        throw new IllegalArgumentException("no characteristic " + uuid);
    }

    /** Takes the device off the list of GATT-connected devices. */
    void unlist() {
        List<?> listed = ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices");
        listed.removeIf(d -> device.equals(ReflectionHelpers.callInstanceMethod(d, "device")));
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).setGattCallback(new DeferringGattCallback(app, this));
        services = buildServices();
        for (BluetoothGattService s : services) {
            shadowOf(newGatt).addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                shadowOf(newGatt).allowCharacteristicNotification(c);
            }
        }
        unlist();
        shadowOf(BleRig.manager()).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        main.post(() -> shadowOf(newGatt).notifyConnection(address()));
    }

    /** A primary service whose characteristics each have the given properties and a CCCD. */
    protected static BluetoothGattService service(UUID uuid, int properties, UUID... characteristics) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID cu : characteristics) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(cu, properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(c);
        }
        return s;
    }

    /** An advertisement holding the flags, the complete local name and 16-bit service UUIDs. */
    protected static byte[] advertisement(String name, int... uuid16s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        if (uuid16s.length > 0) {
            out.write(1 + 2 * uuid16s.length);
            out.write(0x03);
            for (int u : uuid16s) {
                out.write(u & 0xFF);
                out.write((u >> 8) & 0xFF);
            }
        }
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        out.write(1 + n.length);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    public static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
