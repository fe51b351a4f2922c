/*
 * Builds AboutActivity with coarse location already granted and taps its drawer entries, checking
 * which ones start a new activity.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.AboutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DeviceSettingsOverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer: each entry opens its screen, the current screen's entry does nothing, sleep stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        // Granted before setup, because setup runs the activity's create and resume steps at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The sleep entry exists in the layout but is set to GONE.
        assertEquals(View.GONE, about.findViewById(R.id.nav_sleep).getVisibility());

        about.findViewById(R.id.nav_about).performClick();
        // The looper is idled so that any start posted by the click would be recorded before the
        // null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity());

        // The start is recorded straight away, so no idle is needed before reading it.
        about.findViewById(R.id.nav_devices).performClick();
        assertEquals(DeviceSettingsOverviewActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
