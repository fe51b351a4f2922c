/*
 * Robolectric tests of the weight screens, each run for a UserWithoutDevices who signed up 14 days
 * ago at 80 kg with a goal of 70 kg. A test adds measurements through the scale storage, starts
 * the app, and moves through screens with taps, dialog answers and menu actions. It then checks
 * the visible texts, view visibility and what the storage holds for a day. One test fixes the Joda
 * clock, and the @After method puts the system clock back so later tests see real time.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.jobs;

import static com.melnetia.mobile.beurer.beurerbodyshape.jobs.UserWithoutDevices.TODAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DetailedChartActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.ScaleActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.WeightAddEditActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditDateDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditTimeDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper.ScaleChartMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The weight and body-values screen, manual weights, the detailed chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WeightScreensTest {

    /**
     * Needed because one test fixes the Joda clock and does not restore it itself.
     */
    @After
    public void systemClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Entries whose measurement date is daysAgo days before TODAY; 0 means today.
     */
    private static List<ScaleEntry> weightsOf(UserWithoutDevices user, int daysAgo) {
        return user.scale.getScaleMeasurementEntriesByMeasurementDate(TODAY.minusDays(daysAgo));
    }

    @Test
    public void theWeightScreenShowsEachMeasurementsBodyValuesAndPagesOverMeasurementDays() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        // One full measurement three days ago at 07:00, at 78.4 kg with body values.
        user.scale.addScaleMeasurementEntries(Collections.singletonList(ScaleEntry.of(
                TODAY.minusDays(3).toDateTimeAtStartOfDay().plusHours(7).getMillis(), 78.4f, 30.1f, 52.3f, 35.5f, 3.1f, 27.1f, 1500, 2100)));
        user.start().tap(R.id.weight_image);
        assertTrue(user.screen() instanceof ScaleActivity);
        // 80.0 − 78.4 gives "1.6 kg lost"; 70.0 kg is the goal weight.
        assertTrue(user.texts().containsAll(Arrays.asList("1.6 kg lost", "Start weight: 80.0 kg", "70.0 kg")));
        // Next is hidden on the opening page, since no later page exists.
        assertEquals(View.INVISIBLE, user.view(R.id.header_group_nav_next).getVisibility());

        user.tap(R.id.header_group_nav_previous);
        // The first step back shows the full body values of the 78.4 kg measurement.
        assertTrue(user.texts().containsAll(Arrays.asList("78.4 kg", "27.1", "30.1 %", "52.3 %", "35.5 %", "3.1 kg", "1500.0 kcal/24h", "2100.0 kcal/24h")));

        user.tap(R.id.header_group_nav_previous);
        // A second step back reaches the sign-up weight, 80.0 − 80.0 = "0.0 kg lost", so days
        // without a measurement get no page.
        assertTrue(user.texts().containsAll(Arrays.asList("80.0 kg", "0.0 kg lost")));
        // Previous is hidden on the earliest measurement day.
        assertEquals(View.INVISIBLE, user.view(R.id.header_group_nav_previous).getVisibility());
        user.tap(R.id.header_group_nav_next);
        assertTrue(user.texts().contains("78.4 kg"));
    }

    @Test
    public void aWeightIsAddedEditedAndDeletedOnlyOnceConfirmed() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices().start().drawer(R.id.nav_weight).tap(R.id.fab);
        assertTrue(user.screen() instanceof WeightAddEditActivity);

        user.tap(R.id.weight_value);
        MaterialDialog weight = user.dialog(EditWeightDialog.TAG);
        ((NumberPicker) weight.getCustomView().findViewById(R.id.bigNumberPicker)).setValue(78);
        ((NumberPicker) weight.getCustomView().findViewById(R.id.smallNumberPicker)).setValue(2);
        // Confirming the dialog only fills the field; the check action saves and returns to the
        // scale screen.
        user.answer(weight, DialogAction.POSITIVE).tapMenu(R.id.action_check);
        assertTrue(user.screen() instanceof ScaleActivity);
        // Big picker 78 and small picker 2 give 78.2 kg, stored under today.
        assertEquals(78.2f, weightsOf(user, 0).get(0).getWeight(), 0.001f);
        // 80.0 − 78.2 = 1.8 kg lost.
        assertTrue(user.texts().contains("1.8 kg lost"));

        // The row that holds the text opens the entry for editing.
        user.tap((View) user.textView("78.2 kg").getParent());
        user.tap(R.id.weight_value);
        weight = user.dialog(EditWeightDialog.TAG);
        // The editor opens prefilled from the stored 78.2.
        assertEquals(2, ((NumberPicker) weight.getCustomView().findViewById(R.id.smallNumberPicker)).getValue());
        ((NumberPicker) weight.getCustomView().findViewById(R.id.smallNumberPicker)).setValue(9);
        user.answer(weight, DialogAction.POSITIVE).tapMenu(R.id.action_check);
        // Still one entry, so editing replaced the weight rather than adding one.
        assertEquals(1, weightsOf(user, 0).size());
        assertEquals(78.9f, weightsOf(user, 0).get(0).getWeight(), 0.001f);

        user.tap((View) user.textView("78.9 kg").getParent()).tap(R.id.delete_button);
        // Declining the delete prompt keeps both the screen and the entry.
        user.answer(user.dialog(YesNoDialog.TAG), DialogAction.NEGATIVE);
        assertTrue(user.screen() instanceof WeightAddEditActivity);
        assertEquals(1, weightsOf(user, 0).size());

        user.tap(R.id.delete_button).answer(user.dialog(YesNoDialog.TAG), DialogAction.POSITIVE);
        assertTrue(user.screen() instanceof ScaleActivity);
        assertTrue(weightsOf(user, 0).isEmpty());
        // No visible view reads "78.9 kg" any more, so find returns null.
        assertNull(user.textView("78.9 kg"));
    }

    @Test
    public void aTimeLaterThanNowShowsItsMessageAndTheCloseArrowLeavesWithoutSaving() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices();
        // The clock is fixed at 10:00 today after the user is built, so the constructor's own
        // clock handling is not affected.
        DateTimeUtils.setCurrentMillisFixed(TODAY.toDateTimeAtStartOfDay().plusHours(10).getMillis());
        user.start().tap(R.id.weight_image).tap(R.id.fab).tap(R.id.time_value);
        MaterialDialog time = user.dialog(EditTimeDialog.TAG);
        ((TimePicker) time.getCustomView()).setCurrentHour(11);
        // Hour 11 is one hour after the fixed now, so saving must be refused.
        user.answer(time, DialogAction.POSITIVE).tapMenu(R.id.action_check);

        assertTrue(user.screen() instanceof WeightAddEditActivity);
        assertEquals("Please choose a date in the past.", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(weightsOf(user, 0).isEmpty());

        // The message dialog is dismissed by hand before the date field is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        // a picked date reaches the screen
        user.tap(R.id.date_value);
        MaterialDialog date = user.dialog(EditDateDialog.TAG);
        ((DatePicker) date.getCustomView()).updateDate(2020, 0, 31);
        user.answer(date, DialogAction.POSITIVE);
        assertEquals("1/31/20", ((TextView) user.view(R.id.date_value)).getText().toString());
        // The close arrow leaves without saving, so today still has no entry.
        user.tapToolbarIcon();
        assertTrue(user.screen() instanceof ScaleActivity);
        assertTrue(weightsOf(user, 0).isEmpty());
    }

    @Test
    public void theDetailedChartSwitchesRangeKeepsTheChosenSeriesAndCollapsesBack() throws Exception {
        UserWithoutDevices user = new UserWithoutDevices().start().tap(R.id.weight_image).tap(R.id.expandCollapseButton);
        assertTrue(user.screen() instanceof DetailedChartActivity);

        ((Spinner) user.view(R.id.regSpinner)).setSelection(ScaleChartMode.FAT.positionInSpinner());
        user.waitMillis(300);
        // The chosen series is stored in the scale storage, which is how it survives leaving the
        // screen.
        assertEquals(ScaleChartMode.FAT, user.scale.getScaleChartMode());

        // Widths follow the order of the ranges: week bars are widest, month bars narrowest, year
        // in between.
        int week = barWidth(user);
        int month = barWidth(user.tap("Month"));
        int year = barWidth(user.tap("Year"));
        assertTrue(week > year && year > month);

        user.tap(R.id.expandCollapseButton);
        assertTrue(user.screen() instanceof ScaleActivity);
        // Back on the scale screen the spinner shows the series chosen in the detailed chart.
        assertEquals(ScaleChartMode.FAT.positionInSpinner(), ((Spinner) user.view(R.id.regSpinner)).getSelectedItemPosition());
    }

    private static int barWidth(UserWithoutDevices user) {
        // Width of the recycler's first child; throws if the list has no child.
        return ((RecyclerView) user.view(R.id.recycler)).getChildAt(0).getWidth();
    }
}
