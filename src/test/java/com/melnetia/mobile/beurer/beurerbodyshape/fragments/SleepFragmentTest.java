package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SleepActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepInformation;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SQLHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SimpleDB;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sleep screen: a night's phases against the sleep goal, and the way back to an earlier night. */
@RunWith(RobolectricTestRunner.class)
public class SleepFragmentTest {
    private final LocalDate lastNight = LocalDate.now().minusDays(1);
    private final LocalDate earlierNight = LocalDate.now().minusDays(3);

    /** A night of the given numbers of ten-minute samples of deep, light and awake sleep. */
    private static SleepEntry night(LocalDate date, int deep, int light, int awake) {
        List<SleepInformation> samples = new ArrayList<>();
        for (int i = 0; i < deep + light + awake; i++) {
            SleepMode mode = i < deep ? SleepMode.DEEP : i < deep + light ? SleepMode.LIGHT : SleepMode.AWAKE;
            samples.add(SleepInformation.of(mode, date.toDateTimeAtStartOfDay().plusMinutes(10 * i)));
        }
        return SleepEntry.of(date, samples);
    }

    private static String text(SleepActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNightIsShownAgainstTheGoalAndTheBackButtonOpensTheNightBefore() {
        Application app = RuntimeEnvironment.getApplication();
        SleepStorage storage = new SleepStorage(new SQLHelper(app, "dbProvider"), new SimpleDB("sleepStorage", app));
        storage.saveSleepEntries(Arrays.asList(night(lastNight, 36, 9, 3), night(earlierNight, 12, 6, 0)));
        storage.setSleepGoal(lastNight, 10);

        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class, SleepActivity.newIntent(app, lastNight)).setup().get();

        assertEquals("75% of goal", text(activity, R.id.header_group_greetings));
        assertEquals("10 h", text(activity, R.id.value_thick));
        assertEquals("7 h 30 min", text(activity, R.id.completeSleepText));
        assertEquals("Relaxing 6 h 0 min", text(activity, R.id.relaxingSleepText));
        assertEquals("Awake 0 h 30 min", text(activity, R.id.awakeSleepText));

        activity.findViewById(R.id.header_group_nav_previous).performClick();

        assertEquals("3 h 0 min", text(activity, R.id.completeSleepText));
        assertEquals("Moving 1 h 0 min", text(activity, R.id.movingSleepText));
    }
}
