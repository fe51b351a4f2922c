package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melnetia.mobile.beurer.beurerbodyshape.App;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app start: the splash hands over after two seconds, to the tour or to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Intent handOver() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aFirstStartOpensTheTour() {
        assertEquals(TourActivity.class.getName(), handOver().getComponent().getClassName());
    }

    @Test
    public void aSignedUpUserGoesToTheDashboard() {
        App.component().commonStorage().getSignUpTimestamp();

        assertEquals(DashboardActivity.class.getName(), handOver().getComponent().getClassName());
    }
}
