package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ble.BleRig;

/** My devices: the paired devices' rows open their settings, the add buttons start the pairing. */
@RunWith(RobolectricTestRunner.class)
public class AvailableDevicesFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bluetoothOn() {
        BleRig.bluetoothOn();
    }

    private DeviceSettingsOverviewActivity open() {
        return Robolectric.setupActivity(DeviceSettingsOverviewActivity.class);
    }

    private static void click(DeviceSettingsOverviewActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutDevicesTheAddScaleButtonOpensTheProfileForTheScale() {
        DeviceSettingsOverviewActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.my_devices_row_scale).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_devices_row_tracker).getVisibility());

        click(activity, R.id.fab_scale);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof RegistrationProfileFragment);
    }

    @Test
    public void thePairedScaleRowOpensTheScaleSettings() {
        SQLHelper db = new SQLHelper(app, "dbProvider");
        new ScaleStorage(db, new SimpleDB("scale", app), new TrackerStorage(db, new SimpleDB("tracker", app)))
                .setScale(new Scale("C0:FF:EE:00:00:02", "Kitchen scale"));
        DeviceSettingsOverviewActivity activity = open();
        assertEquals(app.getString(R.string.scale_settings_devices_title, "Kitchen scale"),
                ((TextView) activity.findViewById(R.id.scaleName)).getText().toString());

        click(activity, R.id.my_devices_row_scale);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSettingsScaleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0:FF:EE:00:00:02", ((Scale) next.getParcelableExtra("niScale")).getAddress());
    }
}
