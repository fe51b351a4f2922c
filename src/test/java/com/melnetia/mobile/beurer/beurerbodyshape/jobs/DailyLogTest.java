/*
 * Drives the app through UserWithoutDevices on a fixed 411×891 dp screen to log food portions,
 * endurance minutes and guided workouts, then reads back both the on-screen texts and the stored
 * entries. The food helpers find a row by walking up from its unit label to the enclosing
 * TableRow, then tap that row's buttons or read its big number. Several tests store entries before
 * start(), so the screens open on existing data.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static com.melnetia.mobile.beurer.beurerbodyshape.jobs.UserWithoutDevices.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DetailedChartActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrackerActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TrainingActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WorkoutActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The nutrition log, the training day, the guided workout, the steps screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DailyLogTest {

    /** The food row whose unit reads so. */
    private static TableRow row(UserWithoutDevices user, String unit) {
        // The label must sit inside a TableRow; if none encloses it, the loop climbs past the
        // views and the cast fails.
        View view = user.textView(unit);
        while (!(view instanceof TableRow)) {
            view = (View) view.getParent();
        }
        return (TableRow) view;
    }

    /**
     * The row is looked up again before every tap rather than once.
     */
    private static UserWithoutDevices tap(UserWithoutDevices user, String unit, int button, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            user.tap(row(user, unit).findViewById(button));
        }
        return user;
    }

    /**
     * bigNumber shows whole portions only; the half is shown in the separate decimal view.
     */
    private static String number(UserWithoutDevices user, String unit) {
        return ((TextView) row(user, unit).findViewById(R.id.bigNumber)).getText().toString();
    }

    @Test
    public void eachPortionIsSavedAndTheDaysPercentageFollows() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices().start().drawer(R.id.nav_nutrition);
        assertTrue(user.screen() instanceof FoodActivity);

        // Each tap adds half a portion: three taps give 1 in bigNumber and a visible "5" in
        // decimal, i.e. 1.5 portions.
        tap(user, "portions of vegetables", R.id.plusButton, 3);
        assertEquals("1", number(user, "portions of vegetables"));
        TextView half = (TextView) row(user, "portions of vegetables").findViewById(R.id.decimal);
        assertEquals(Arrays.asList(View.VISIBLE, "5"), Arrays.asList(half.getVisibility(), half.getText().toString()));
        assertTrue(user.texts().contains("18% of goal"));

        // Two up and one down leave one half glass, and the day's percentage falls from 18% to
        // 15%.
        tap(user, "glasses of soft drinks", R.id.plusButton, 2);
        tap(user, "glasses of soft drinks", R.id.minusButton, 1);
        assertTrue(user.texts().contains("15% of goal"));
        FoodEntry saved = user.food.getByDate(TODAY);
        // Stored values are half portions: 3 for vegetables and 1 for soft drinks.
        assertEquals(Arrays.asList(3, 1), Arrays.asList(saved.halfVegetablePortions(), saved.halfSoftDrinkPortions()));

        user.drawer(R.id.nav_start);
        assertTrue(user.texts().contains("Overall goal: 8%"));
    }

    @Test
    public void aCounterStopsAtItsBoundsAndASnackFlashesWhenTheDayIsAtZero() throws Exception {
        // With the choreographer paused, frames run only as waitMillis advances the clock, so the
        // flash colour can be seen before and after it.
        ShadowChoreographer.setPaused(true);
        UserWithoutDevices user = new UserWithoutDevices().start().tap(R.id.circleProgressFood);
        TextView snacks = (TextView) row(user, "snacks").findViewById(R.id.bigNumber);
        int color = snacks.getCurrentTextColor();
        // At zero the minus button is disabled.
        assertFalse(row(user, "snacks").findViewById(R.id.minusButton).isEnabled());

        // With the day still at zero, a snack changes the number's colour, and it returns to the
        // original after 1.5 s.
        tap(user, "snacks", R.id.plusButton, 1);
        assertNotEquals(color, snacks.getCurrentTextColor());
        user.waitMillis(1500);
        assertEquals(color, snacks.getCurrentTextColor());

        // 40 taps go past the cap: the count stops at 20 glasses (40 halves) and plus is disabled.
        tap(user, "glasses of water", R.id.plusButton, 40);
        assertFalse(row(user, "glasses of water").findViewById(R.id.plusButton).isEnabled());
        assertEquals("20", number(user, "glasses of water"));
        assertTrue(user.texts().contains("37% of goal"));
        // Once water lifts the day above zero, a snack no longer changes the colour.
        tap(user, "snacks", R.id.plusButton, 1);
        assertEquals(color, snacks.getCurrentTextColor());
        assertEquals(40, user.food.getByDate(TODAY).halfWaterPortions());
    }

    @Test
    public void enduranceMinutesCountInQuartersUpToNineHours() throws Exception {
        // The endurance counter steps by 15 minutes and starts at 0:00 with minus disabled.
        UserWithoutDevices user = new UserWithoutDevices().start().tap(R.id.circleProgressFitness);
        assertTrue(user.screen() instanceof TrainingActivity);
        user.tap("Endurance");
        assertEquals("0:00", ((TextView) user.view(R.id.numberText)).getText().toString());
        assertFalse(user.view(R.id.minusButton).isEnabled());

        user.tap(R.id.plusButton);
        assertEquals("0:15", ((TextView) user.view(R.id.numberText)).getText().toString());
        assertEquals(15, user.training.getTrainingEntyByDate(TODAY).getEnduranceMinutesDone());

        // One tap above plus 35 here makes 36 × 15 = 540 minutes, shown as 9:00, where plus turns
        // off.
        for (int i = 1; i < 36; i++) {
            user.tap(R.id.plusButton);
        }
        assertEquals("9:00", ((TextView) user.view(R.id.numberText)).getText().toString());
        assertFalse(user.view(R.id.plusButton).isEnabled());
        assertEquals(9 * 60, user.training.getTrainingEntyByDate(TODAY).getEnduranceMinutesDone());
        // the regular workout is still open, so today stays the training day
        user.drawer(R.id.nav_start);
        // The subtitle is a private field of the progress view, so it is read by reflection.
        assertEquals("today", ReflectionHelpers.getField(user.view(R.id.circleProgressFitness), "subtitle"));
    }

    @Test
    public void aPastDayShowsItsEnduranceAndTodayItsWorkoutAgain() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        // Stored before start() so the training screen can page back to it.
        TrainingEntry yesterday = new TrainingEntry(TODAY.minusDays(1));
        yesterday.setEnduranceMinutesDone(30);
        user.training.addOrUpdateTrainingEntry(yesterday);
        user.start().tap(R.id.circleProgressFitness);
        List<String> today = user.texts();

        user.tap(R.id.header_group_nav_previous);
        assertTrue(user.texts().contains("0:30"));
        user.tap(R.id.header_group_nav_next);
        // Paging back and forth restores exactly the texts first shown for today.
        assertEquals(today, user.texts());
    }

    /**
     * The primary button answers mastered and the secondary not mastered; the clickable view is
     * the bottom_fira_button inside each.
     */
    private static UserWithoutDevices next(UserWithoutDevices user, boolean mastered) throws Exception {
        return user.tap(user.view(mastered ? R.id.primaryButton : R.id.secondaryButton).findViewById(R.id.bottom_fira_button));
    }

    /** The pause counts down on the phone's clock, which Robolectric gives the workout fragments. */
    @Test
    @Config(instrumentedPackages = "com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout")
    public void theGuidedWorkoutRunsThroughItsPausesToTheStoredResult() throws Exception {
        // The workout is started from the training screen opened from the dashboard.
        UserWithoutDevices user = new UserWithoutDevices().start().tap(R.id.circleProgressFitness).tap("Start workout");
        assertTrue(user.screen() instanceof WorkoutActivity);
        assertTrue(user.texts().contains("Warm-up"));

        // Two mastered steps lead to the first pause.
        next(next(user, true), true);
        assertTrue(user.texts().contains("Pause"));
        // 61 s of simulated time runs the pause out on the phone's clock.
        user.waitMillis(61000);
        assertTrue(user.texts().contains("Not mastered"));
        next(user, false);
        // Every remaining step is mastered, so the one not-mastered answer gives the 80 percent
        // result.
        while (!user.texts().contains("All tasks done")) {
            next(user, true);
        }
        assertTrue(user.texts().contains("Workout done: 80 percent"));

        next(user, true);
        assertTrue(user.screen() instanceof DashboardActivity);
        // The finished workout is stored, the fitness circle moves to tomorrow, and the next set
        // for this plan becomes B.
        assertEquals(4, user.training.getTrainingEntyByDate(TODAY).getRegularWorkouts());
        assertEquals("tomorrow", ReflectionHelpers.getField(user.view(R.id.circleProgressFitness), "subtitle"));
        assertEquals(WorkoutDay.SetType.B, user.training.getNextSetType(Difficulty.BEGINNER, TrainingType.FULL_BODY));
        user.tap(R.id.circleProgressFitness);
        assertTrue(user.texts().contains("80% of training goal"));
        // With the day's workout done, the start button is no longer offered.
        assertFalse(user.texts().contains("Start workout"));
    }

    @Test
    public void anExtraWorkoutQuitAfterConfirmingCountsWhatWasDone() throws Exception {
        // The advanced extra workout is opened from the training screen reached through the
        // drawer.
        UserWithoutDevices user = new UserWithoutDevices().start().drawer(R.id.nav_training).tap(R.id.middle_advanced);
        assertTrue(user.screen() instanceof WorkoutActivity);
        while (!user.texts().contains("Mastered")) {
            next(user, true);
        }
        next(user, true);
        // The toolbar icon asks before quitting; the negative answer keeps the workout open.
        user.tapToolbarIcon();
        MaterialDialog quit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quit extra workout", quit.getTitleView().getText().toString());
        user.answer(quit, DialogAction.NEGATIVE);
        assertTrue(user.screen() instanceof WorkoutActivity);

        user.tapToolbarIcon().answer((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        assertTrue(user.screen() instanceof DashboardActivity);
        TrainingEntry entry = user.training.getTrainingEntyByDate(TODAY);
        // Only the advanced extra count is raised to 1, while the regular count reads -1.
        assertEquals(Arrays.asList(-1, 0, 1), Arrays.asList(entry.getRegularWorkouts(), entry.getSimpleExtraWorkouts(), entry.getAdvancedExtraWorkouts()));
    }

    @Test
    public void theStepsScreenPagesOverSyncedDaysAndEstimatesTheDistanceFromTheStride() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        // The tracker counts as available from two days back, so that day is the earliest the
        // screen pages to.
        user.tracker.setTrackerAvailable(TODAY.minusDays(2), true);
        user.tracker.setStepLengthInCm(70);
        // The fourth value is steps and the fifth kilometres; -1 leaves the distance to be
        // estimated from the stride.
        user.tracker.addActivityTrackerDataEntries(Arrays.asList(
                TrackerEntry.of(TODAY.minusDays(2), 1400, 2300, 12000, 8.4, 70),
                TrackerEntry.of(TODAY, 1400, 1900, 6500, -1, 45)));
        // The last sync time is shown as day.month.year with 12-hour time.
        user.tracker.saveTrackerLastSyncTimestamp(new DateTime(2020, 6, 1, 8, 30));
        user.start().drawer(R.id.nav_activity);

        assertTrue(user.screen() instanceof TrackerActivity);
        // 6500 steps against the 10,000 goal is 65%, and 6500 × 70 cm = 455,000 cm, shown as 4.55
        // km.
        assertTrue(user.texts().containsAll(Arrays.asList("65% of step goal", "10,000 steps", "6,500", "45 min / day", "4.55 km", "1900", "1,400")));
        assertTrue(user.texts().contains("01.06.2020 8:30 AM"));

        user.tap(R.id.header_group_nav_previous);
        // The stored 8.4 km is shown as given, and 12,000 steps is 120% of the goal.
        assertTrue(user.texts().containsAll(Arrays.asList("120% of step goal", "12,000", "8.40 km")));
        // One step back reaches the first available day, so previous is hidden.
        assertEquals(View.INVISIBLE, user.view(R.id.header_group_nav_previous).getVisibility());

        // The same button opens the detailed chart and, tapped there, comes back.
        user.tap(R.id.expandCollapseButton);
        assertTrue(user.screen() instanceof DetailedChartActivity);
        user.tap(R.id.expandCollapseButton);
        assertTrue(user.screen() instanceof TrackerActivity);
    }
}
