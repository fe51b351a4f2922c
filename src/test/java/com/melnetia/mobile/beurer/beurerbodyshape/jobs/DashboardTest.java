/*
 * Opens the dashboard through UserWithoutDevices on a fixed screen size and checks paging by day,
 * the food-tip pager, the goal overview and the history calendar. The title helper reads the
 * toolbar text and the day helper formats a date as month name and day, as the titles show it.
 * Data is stored before start(), so each screen opens with it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static com.melnetia.mobile.beurer.beurerbodyshape.jobs.UserWithoutDevices.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.FoodActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.GoalOverviewActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.HistoryActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.HistoryDiagram;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard, its food-tip and weekly-feedback pages, the goal overview, the history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DashboardTest {

    private static String title(UserWithoutDevices user) {
        return ((TextView) user.view(R.id.toolbar_title)).getText().toString();
    }

    private static String day(LocalDate date) {
        return date.toString("MMMM d");
    }

    @Test
    public void theDashboardPagesFromSignUpToTodayAndOpensTheShownDaysFood() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        // A weighing yesterday gives "2.5 kg lost" on today's page; on the sign-up day it reads
        // 0.0.
        user.weighed(TODAY.minusDays(1), 8, 77.5f);
        // Eight half glasses of water stored for yesterday show as 24% of the food goal.
        user.food.add(FoodEntry.builder(TODAY.minusDays(1)).halfWaterPortions(8).build());
        user.start();

        assertTrue(user.screen() instanceof DashboardActivity);
        assertEquals("Today " + day(TODAY), title(user));
        assertTrue(user.texts().contains("2.5 kg lost"));
        // Today is the last page, so next is hidden.
        assertEquals(View.INVISIBLE, user.view(R.id.dashboard_nav_next).getVisibility());

        // Food is opened from yesterday's page and shows yesterday's entry, not today's.
        user.tap(R.id.dashboard_nav_previous).tap(R.id.circleProgressFood);
        assertTrue(user.screen() instanceof FoodActivity);
        assertTrue(user.texts().contains("24% of goal"));
        assertTrue(((TextView) user.view(R.id.header_group_nav_date)).getText().toString().endsWith(day(TODAY.minusDays(1))));

        // Back on the dashboard, the page is still the day that was shown.
        user.tapToolbarIcon();
        assertEquals("Yesterday " + day(TODAY.minusDays(1)), title(user));
        // Paging back ends when previous is hidden, which happens on the sign-up day.
        while (user.view(R.id.dashboard_nav_previous).getVisibility() == View.VISIBLE) {
            user.tap(R.id.dashboard_nav_previous);
        }
        assertEquals(day(user.signUp), title(user));
        assertTrue(user.texts().contains("0.0 kg lost"));
    }

    @Test
    public void westOfUtcTheTitleStillShowsToday() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Java's and Joda's default zones are both set, because the code under test may use
        // either.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"));
        try {
            UserWithoutDevices user = new UserWithoutDevices().start();
            assertEquals("Today " + day(LocalDate.now()), title(user));
        } finally {
            // Both defaults are restored so later tests run in the original zone.
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
        }
    }

    @Test
    public void aSeenFoodTipIsMarkedReadAndTheWeeklyFeedbackFollowsTheFirstWeek() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices().start();
        ViewPager pages = (ViewPager) user.view(R.id.foodTipViewPager);
        TextView unread = (TextView) user.view(R.id.foodTipItemReadCountTV);
        // Seven pages in all, with five tips unread at first.
        assertEquals(7, pages.getAdapter().getCount());
        assertEquals("5", unread.getText().toString());

        // Page 1 is the weekly feedback rather than a tip.
        pages.setCurrentItem(1);
        user.waitMillis(500);
        assertTrue(user.texts().contains("Your week"));

        pages.setCurrentItem(2);
        // Up to 50 rounds of 100 ms real and 50 ms simulated time, so the check fails after about
        // five seconds rather than hanging.
        for (int wait = 0; wait < 50 && !"4".equals(unread.getText().toString()); wait++) {
            Thread.sleep(100); // the tip is marked read on a background thread after 1 s
            user.waitMillis(50);
        }
        assertEquals("4", unread.getText().toString());
        // The read mark is also stored, not only shown.
        assertTrue(user.foodTips.foodTipByDate(TODAY).isRead());
    }

    @Test
    public void noWeeklyFeedbackBeforeAWeekHasPassed() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices(3).start();
        ViewPager pages = (ViewPager) user.view(R.id.foodTipViewPager);
        // Here the pager holds 1 + 4 pages instead of 7, and the unread count starts at 4.
        assertEquals(1 + 4, pages.getAdapter().getCount());
        assertEquals("4", ((TextView) user.view(R.id.foodTipItemReadCountTV)).getText().toString());
    }

    @Test
    public void theGoalOverviewShowsTheDaysPartsAndPagesWithItsButtons() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        user.food.add(FoodEntry.builder(TODAY).halfVegetablePortions(3).build());
        TrainingEntry training = new TrainingEntry(TODAY);
        training.setEnduranceMinutesDone(30);
        training.setRegularWorkouts(4);
        user.training.addOrUpdateTrainingEntry(training);
        // Joda numbers weekdays from 1, hence the −1 to index WeekDay.values(); the plan starts
        // yesterday so it covers today.
        user.training.addOrUpdatePlan(new TrainingPlan(TrainingType.FULL_BODY, Difficulty.BEGINNER,
                java.util.Collections.singletonList(WeekDay.values()[TODAY.getDayOfWeek() - 1]), TODAY.minusDays(1)));
        user.start().tap(R.id.insideScrollContainer);

        assertTrue(user.screen() instanceof GoalOverviewActivity);
        // Three half vegetable portions show as 1.5 portions and 18% of the food goal.
        assertTrue(user.texts().containsAll(java.util.Arrays.asList("Food goal: 18%", "1.5 portions", "Bonus for endurance")));
        // Today is the newest day, so future is disabled.
        assertFalse(user.view(R.id.futureButton).isEnabled());

        user.tap(R.id.pastButton);
        assertTrue(title(user).endsWith(day(TODAY.minusDays(1))));
        assertTrue(user.texts().contains("Food goal: 0%"));
        // The training progress is a private field, read by reflection; yesterday has no training
        // stored.
        assertEquals(0, (int) ReflectionHelpers.getField(user.view(R.id.training_progress), "progress"));
        assertTrue(user.view(R.id.futureButton).isEnabled());

        user.tapToolbarIcon();
        assertTrue(user.screen() instanceof DashboardActivity);
    }

    @Test
    public void aDayTappedInTheHistoryOpensTheDashboardAtThatDay() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices().start().tapMenu(R.id.action_calendar);
        assertTrue(user.screen() instanceof HistoryActivity);

        View diagram = find((ViewGroup) user.view(R.id.contentContainer));
        DisplayMetrics metrics = user.screen().getResources().getDisplayMetrics();
        // x is (4 + 56/2) = 32 dp, turned into pixels by the screen density; y is 100 px.
        float x = (4 + 56 / 2f) * metrics.density;
        // A down and an up 50 ms apart at the same point make a tap on the diagram.
        diagram.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        diagram.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 100, 0));
        user.waitMillis(300);

        assertTrue(user.screen() instanceof DashboardActivity);
        // The tap opens the dashboard at the sign-up day, where previous is hidden.
        assertEquals(day(user.signUp), title(user));
        assertEquals(View.INVISIBLE, user.view(R.id.dashboard_nav_previous).getVisibility());
    }

    /**
     * Searches depth-first for the first HistoryDiagram and returns null when none is found.
     */
    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof HistoryDiagram) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
