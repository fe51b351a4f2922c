/*
 * Robolectric tests that drive BleScaleController against a FakeScale through the BleRig stubs.
 * Each test starts from reset SDKs, Bluetooth switched on, a fresh controller and a fresh scale.
 * After every call it advances the rig by a fixed number of milliseconds and then checks the
 * results. Every listener callback is recorded with its arguments in events, and last() returns
 * the arguments of the newest call with a given name, so the assertions see the latest outcome of
 * each operation. Measurements are compared field by field with what the fake scale worked out.
 */
package com.ixreno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.ixreno.device.constant.BleScaleUnit;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.constant.ValidationResult;
import com.ixreno.device.listener.ScaleListener;
import com.ixreno.device.model.BleScaleDevice;
import com.ixreno.device.model.BleScaleUser;
import com.ixreno.device.model.MeasurementData;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.ble.BleRig;
import stubs.ble.FakeScale;

/** The scale SDK as the app drives it, against the fake scale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleSdkTest {
    private final List<Object[]> events = new ArrayList<>();
    /**
     * A dynamic proxy implements every ScaleListener method the same way, so new callbacks are
     * recorded without changing the test.
     */
    private final ScaleListener listener = (ScaleListener) Proxy.newProxyInstance(ScaleListener.class.getClassLoader(),
            new Class<?>[] {ScaleListener.class}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    // Object methods such as toString and hashCode are answered by the events list
                    // itself, so they are not recorded as callbacks.
                    return method.invoke(events, args);
                }
                // Each entry is {callback name, argument array}; the array is null for a callback
                // with no parameters.
                events.add(new Object[] {method.getName(), args});
                return null;
            });
    private BleScaleController controller;
    private FakeScale scale;

    @Before
    public void setUp() throws Exception {
        BleRig.resetSdks();
        BleRig.bluetoothOn();
        controller = new BleScaleController(RuntimeEnvironment.getApplication());
        controller.setUserCallback(listener);
        // Advertising the first trusted name lets the controller's scan accept the fake.
        scale = new FakeScale("C4:7C:8D:6A:00:01", BleState.trustedNames.get(0));
    }

    @Test
    public void findsConnectsCreatesUserAndWeighs() {
        BleScaleDevice found = connect();
        assertEquals(scale.address(), found.getDevice().getAddress());
        assertEquals(-55, found.getRssi());

        controller.setUnit(BleScaleUnit.BLEScaleUnitLB);
        controller.requestUserList();
        BleRig.runMillis(500);
        assertEquals(OperationError.BLESDKOperationCompleted, last("onUpdateScaleUnitWithStatus")[0]);
        assertEquals(2, scale.unit());
        // List.of spreads the argument array, so this expects an empty user list, 0 and 8.
        assertEquals(List.of(new ArrayList<>(), 0, 8), List.of(last("onGetUserList")));

        controller.createUser(user(0x1234, "ABC"));
        BleRig.runMillis(500);
        assertEquals(ValidationResult.BLEScaleUserCreatedSuccessfully, last("onCreateUserOnScaleWithStatus")[0]);
        controller.requestUserList();
        BleRig.runMillis(1000);
        Object[] list = last("onGetUserList");
        assertEquals(List.of(1, 8), List.of(list[1], list[2]));
        BleScaleUser listed = (BleScaleUser) ((List<?>) list[0]).get(0);
        assertEquals(0x1234, listed.getUuid());
        assertEquals("ABC", listed.getInitials());
        assertEquals(180, listed.getHeight());
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(listed.getBirthday());
        // Both the deprecated Date constructor and Calendar.MONTH count months from zero, so month
        // 4 reads back as 4.
        assertEquals(List.of(1990, 4, 17), List.of(birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)));

        scale.stepOn(72.5, 520);
        controller.sendUserId(0x1234);
        BleRig.runMillis(1000);
        // The 72.5 passed to stepOn is the weight expected back in onGetLiveWeight.
        assertEquals(List.of(72.5, true), List.of(last("onGetLiveWeight")));
        Object[] finished = last("onFinishScaleMeasurement");
        // The user id comes back as a long, hence 0x1234L; List.equals would fail against an
        // Integer.
        assertEquals(List.of(0x1234L, 1), List.of(finished[1], finished[2]));
        // assertSame here is the helper below, not JUnit's, and compares the fake's first stored
        // weighing field by field.
        assertSame(scale.measurementsOf(0x1234).get(0), (MeasurementData) finished[0]);
    }

    @Test
    public void scaleRefusesUserWhenIdOrInitialsExistOrMemoryIsFull() {
        connect();
        // Two users already stored with the initials AAA and BBB set up both duplicate cases.
        scale.addUser(1, "AAA", 1980, 0, 1, 170, 'F', 2);
        scale.addUser(2, "BBB", 1980, 0, 1, 170, 'F', 2);
        controller.createUser(user(1, "XYZ"));
        BleRig.runMillis(300);
        assertEquals(ValidationResult.BLEScaleUserUUIDAlreadyExists, last("onCreateUserOnScaleWithStatus")[0]);
        // A new id, but initials that differ from AAA only in case, is still refused as a
        // duplicate.
        controller.createUser(user(3, "aaa"));
        BleRig.runMillis(300);
        assertEquals(ValidationResult.BLEScaleUserInitialsAlreadyExists, last("onCreateUserOnScaleWithStatus")[0]);
        // Updating user 1 to the initials held by user 2 is refused the same way.
        controller.updateUser(user(1, "BBB"));
        BleRig.runMillis(300);
        assertEquals(ValidationResult.BLEScaleUserInitialsAlreadyExists, last("onUpdateUserOnScaleWithStatus")[0]);
        // Ids 3 up to CAPACITY fill the scale, so the next create finds no free slot.
        for (int id = 3; id <= FakeScale.CAPACITY; id++) {
            scale.addUser(id, "U" + id, 1980, 0, 1, 170, 'M', 2);
        }
        controller.createUser(user(99, "NEW"));
        BleRig.runMillis(300);
        assertEquals(ValidationResult.BLEScaleUserMemoryFull, last("onCreateUserOnScaleWithStatus")[0]);
    }

    @Test
    public void invalidUserIsRefusedBeforeAnythingIsWritten() {
        BleScaleUser noBirthday = user(5, "AB");
        noBirthday.setBirthday(null);
        BleScaleUser badActivity = user(5, "AB");
        badActivity.setActivityLevel(6);
        // Each case breaks one rule while the rest of the user stays valid: id 0, four letters, a
        // non-letter, no birthday, activity level 6.
        Object[][] cases = {
                {user(0, "AB"), ValidationResult.BLEScaleInvalidUserUUID},
                {user(5, "ABCD"), ValidationResult.BLEScaleInvalidInitials},
                {user(5, "A-B"), ValidationResult.BLEScaleInvalidInitials},
                {noBirthday, ValidationResult.BLEScaleInsufficientUserDetails},
                {badActivity, ValidationResult.BLEScaleInsufficientUserDetails}};
        for (Object[] c : cases) {
            // No connect() here: validation answers without a link, and the call returns 5 for
            // every refused case.
            assertEquals(5, controller.createUser((BleScaleUser) c[0]));
            assertEquals(c[1], last("onCreateUserOnScaleWithStatus")[0]);
        }
        // Nothing reached the fake, so the refusals come before any write.
        assertTrue(scale.written().isEmpty());
    }

    @Test
    public void syncsStoredAndUnknownMeasurements() {
        connect();
        scale.addUser(7, "ABC", 1990, 4, 17, 180, 'M', 3);
        // Truncated to whole seconds so the timestamp read back can equal it exactly; for example,
        // 12 345 ms becomes 12 000.
        long now = System.currentTimeMillis() / 1000 * 1000;
        scale.addMeasurement(7, now - 86_400_000L, 80, 500);
        scale.addMeasurement(7, now, 79, 0);
        controller.requestMeasurements(7);
        BleRig.runMillis(1000);
        List<?> stored = (List<?>) last("onGetUserMeasurements")[0];
        assertEquals(2, stored.size());
        assertSame(scale.measurementsOf(7).get(0), (MeasurementData) stored.get(0));
        assertSame(scale.measurementsOf(7).get(1), (MeasurementData) stored.get(1));
        controller.deleteMeasurements(7);
        BleRig.runMillis(300);
        assertEquals(OperationError.BLESDKOperationCompleted, last("onDeleteUserMeasurementsWithStatus")[0]);
        assertTrue(scale.measurementsOf(7).isEmpty());

        scale.addUnknownMeasurement(now, 65, 480);
        scale.addUnknownMeasurement(now, 66, 490);
        controller.startMeasurement();
        BleRig.runMillis(1000);
        List<?> unknown = (List<?>) last("onGetUnknownMeasurements")[0];
        MeasurementData first = (MeasurementData) unknown.get(0);
        // The first unknown measurement carries id 1 and the values passed to the first
        // addUnknownMeasurement.
        assertEquals(List.of(1, 65.0, 480, now), List.of(first.getId(), first.getWeight(), first.getImpedance(), first.getTimestamp()));
        controller.sendTimestampedData(first, 7);
        BleRig.runMillis(500);
        assertSame(scale.measurementsOf(7).get(0), (MeasurementData) last("onAssignUnknownMeasurement")[0]);
        // The remaining unknown measurement is removed by sending its id as a plain int command,
        // after which none is left.
        controller.sendIntCommand(((MeasurementData) unknown.get(1)).getId());
        BleRig.runMillis(300);
        assertEquals(OperationError.BLESDKOperationCompleted, last("onDeleteUnknownMeasurementWithStatus")[0]);
        assertTrue(scale.unknownMeasurements().isEmpty());
    }

    @Test
    public void aNamelessLinkBesideTheScaleLetsItConnectAndDisconnect() {
        // A connected GATT device with no name is registered with the manager before connecting,
        // and the scale must still be the device that connects and disconnects.
        android.bluetooth.BluetoothDevice nameless = BleRig.adapter().getRemoteDevice("C4:7C:8D:6A:00:02");
        org.robolectric.Shadows.shadowOf(BleRig.manager()).addDevice(android.bluetooth.BluetoothProfile.GATT,
                android.bluetooth.BluetoothProfile.STATE_CONNECTED, nameless);
        connect();
        assertTrue(scale.isConnected());
        controller.disconnect();
        BleRig.runMillis(1000);
        assertEquals(scale.address(), ((android.bluetooth.BluetoothDevice) last("onDisconnectWithScale")[0]).getAddress());
        assertTrue(!scale.isConnected());
    }

    /**
     * Shared connect sequence: scan, bring the fake into range at -55 dBm, stop scanning once it
     * is discovered, and connect to the found device.
     */
    private BleScaleDevice connect() {
        controller.startScanning();
        scale.putInRange(-55);
        BleRig.runMillis(100);
        BleScaleDevice found = (BleScaleDevice) last("onDiscoverScale")[0];
        controller.stopScanning();
        controller.connect(found.getDevice());
        BleRig.runMillis(1000);
        // The result is ignored; last throws if no connection callback arrived, which fails the
        // test at this point.
        last("onConnectWithScale");
        return found;
    }

    private static BleScaleUser user(long id, String initials) {
        BleScaleUser user = new BleScaleUser();
        user.setUuid(id);
        user.setInitials(initials);
        // The deprecated constructor counts the year from 1900 and the month from zero.
        user.setBirthday(new Date(90, 4, 17));
        user.setHeight(180);
        user.setGender('M');
        user.setActivityLevel(3);
        return user;
    }

    /** The measurement carries the values the scale worked out, each in its own field. */
    private static void assertSame(FakeScale.Weighing expected, MeasurementData actual) {
        // The fake's body values are rounded to tenths (bone to twentieths) and passed through
        // float, so they equal the float getters widened to double.
        assertEquals(List.of(expected.weight, expected.impedance, round(expected.fat, 10), round(expected.water, 10),
                        round(expected.muscle, 10), round(expected.bone, 20), round(expected.bmi, 10), expected.bmr, expected.amr),
                List.of(actual.getWeight(), actual.getImpedance(), (double) actual.getBodyFat(), (double) actual.getWater(),
                        (double) actual.getMuscle(), (double) actual.getBone(), (double) actual.getBmi(), actual.getBmr(), actual.getAmr()));
    }

    private static double round(double value, int steps) {
        // Example: 0.27 with 20 steps gives round(5.4) = 5, so 0.25, then float and back to
        // double.
        return (double) (float) (Math.round(value * steps) / (double) steps);
    }

    private Object[] last(String callback) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i)[0].equals(callback)) {
                return (Object[]) events.get(i)[1];
            }
        }
        // The event count in the message shows whether anything was recorded at all.
        throw new AssertionError("no " + callback + " in " + events.size() + " events");
    }
}
