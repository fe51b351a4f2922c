/*
 * Test rig for the Bluetooth LE stand-ins (not app code): it stands in for a phone whose Bluetooth
 * is on. It turns on the BLE system feature, switches Robolectric's adapter on (both SDKs take
 * their scanner from it early) and runs the paused main looper in small steps, so that posted GATT
 * callbacks, the devices' answers and the SDKs' delayed tasks interleave as they would on a phone.
 */
package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.ixreno.device.BleScaleManager;
import com.ixreno.sdk.BleApi;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class BleRig {
    private static final Duration STEP = Duration.ofMillis(50);

    private BleRig() {
    }

    /** BLE feature on and the adapter enabled; call before the app's Bluetooth code is built. */
    public static BluetoothAdapter bluetoothOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        FakePeripheral.clearRange();
        return adapter;
    }

    /**
     * Both SDKs keep their singletons and the scale's connection flags in statics, which outlive
     * the app of the last test: call before the app's Bluetooth code is built.
     */
    public static void resetSdks() throws ReflectiveOperationException {
        ReflectionHelpers.setStaticField(BleScaleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BleApi.class, "instance", null);
        for (Field flag : Class.forName("com.ixreno.device.BleState").getDeclaredFields()) {
            if (flag.getType() == int.class || flag.getType() == boolean.class) {
                flag.setAccessible(true);
                flag.set(null, flag.getType() == int.class ? (Object) 0 : false);
            }
        }
    }

    public static BluetoothManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
    }

    public static BluetoothAdapter adapter() {
        return manager().getAdapter();
    }

    /** Lets the given time pass on the main looper, 50 ms at a time. */
    public static void run(Duration duration) {
        for (Duration left = duration; !left.isNegative() && !left.isZero(); left = left.minus(STEP)) {
            shadowOf(Looper.getMainLooper()).idleFor(left.compareTo(STEP) < 0 ? left : STEP);
            FakePeripheral.advertiseToNewScans();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void runMillis(long millis) {
        run(Duration.ofMillis(millis));
    }
}
