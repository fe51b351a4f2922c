/*
 * Test rig for the Bluetooth LE stand-ins (not app code): it stands in for the phone's Bluetooth
 * stack delivering GATT events. Robolectric's BluetoothGatt shadow calls the app's callback inside
 * gatt.xxx(); a phone delivers it later, on another turn. This wrapper re-posts every callback to
 * the main looper, hands what the app wrote to the peripheral after the write callback, and takes
 * the device off the connected list before a disconnect reaches the app.
 */
package stubs.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

public class DeferringGattCallback extends BluetoothGattCallback {
    private final BluetoothGattCallback app;
    private final FakePeripheral peripheral;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DeferringGattCallback(BluetoothGattCallback app, FakePeripheral peripheral) {
        this.app = app;
        this.peripheral = peripheral;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            peripheral.unlist();
        }
        main.post(() -> app.onConnectionStateChange(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        main.post(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
        byte[] copy = value.clone();
        main.post(() -> app.onCharacteristicRead(gatt, c, copy, status));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        byte[] written = c.getValue() == null ? new byte[0] : c.getValue().clone();
        main.post(() -> app.onCharacteristicWrite(gatt, c, status));
        main.post(() -> peripheral.onWrite(c.getUuid(), written));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        byte[] written = d.getValue() == null ? new byte[0] : d.getValue().clone();
        main.post(() -> app.onDescriptorWrite(gatt, d, status));
        main.post(() -> peripheral.onDescriptorWrite(d.getCharacteristic().getUuid(), written));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        main.post(() -> app.onReadRemoteRssi(gatt, rssi, status));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        main.post(() -> app.onMtuChanged(gatt, mtu, status));
    }
}
