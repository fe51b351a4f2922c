package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tour: its last page's button ends a first-run tour in the registration; a replay just closes. */
@RunWith(RobolectricTestRunner.class)
public class TourActivityTest {

    private TourActivity finishTour(boolean replay) {
        Intent intent = TourActivity.newIntent(RuntimeEnvironment.getApplication(), replay, "Go on");
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, intent).setup().get();
        ViewPager pager = tour.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        TextView next = tour.findViewById(R.id.nextButton);
        assertEquals("Go on", next.getText().toString());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tour;
    }

    @Test
    public void aFirstRunTourEndsInTheRegistration() {
        TourActivity tour = finishTour(false);

        Intent next = shadowOf(tour).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tour.isFinishing());
    }

    @Test
    public void aReplayJustCloses() {
        TourActivity tour = finishTour(true);

        assertNull(shadowOf(tour).getNextStartedActivity());
        assertTrue(tour.isFinishing());
    }
}
