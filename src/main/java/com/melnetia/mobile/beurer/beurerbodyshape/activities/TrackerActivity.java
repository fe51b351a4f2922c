/*
 * Shows one day of activity tracker data: the step-goal percentage in the header, that day's step
 * goal, a bar chart with a range spinner, and a table of steps, activity minutes, distance, active
 * calories and BMR. Values come from trackerStorage for the base class's currentDate. The
 * getNextDate and goUp/goDownInDatePossible hooks let the base step between days that have
 * entries, and toward today. Between onStart and onStop it follows connection state and last sync
 * time through Rx subscriptions. It also registers as a storage listener, whose change callback
 * rebuilds the views on the UI thread.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;

import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import junit.framework.Assert;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackerActivity extends TrackingBaseActivity implements TrackerStorage.TrackerStorageChangesListener {
    private static final String TAG = TrackerActivity.class.getSimpleName();
    /**
     * Always prints two decimals, e.g. 7 becomes "7.00" and 3.14159 becomes "3.14".
     */
    private static final NumberFormat twoDecimalNf = new DecimalFormat("0.00");
    private static final NumberFormat groupingFormat = new DecimalFormat();

    static {
        // With grouping on, a BMR of 12345 is shown with a separator, e.g. "12,345" in an English
        // locale.
        groupingFormat.setGroupingUsed(true);
    }

    @Inject CommonStorage commonStorage;
    @Inject PresentationModeProvider presentationModeProvider;
    @Inject ChartComponentHelper chartComponentHelper;

    /**
     * Replaced in each onStart because an RxJava CompositeSubscription that has been unsubscribed
     * immediately unsubscribes anything added later.
     */
    private CompositeSubscription onStartSubscriptions = new CompositeSubscription();

    /**
     * Injection in the constructor ensures the three injected fields are set before any lifecycle
     * method uses them.
     */
    public TrackerActivity() {
        App.component().inject(this);
    }

    /**
     * Builds the five-row summary table in the fixed order steps, activity, distance, AMR, BMR,
     * with alternating row colours. Any argument equal to -1 means unknown and is shown as "-".
     * Only the distance can be filled in from other data.
     */
    private TableLayout genTableLayout(int stepsDone, int exerciseMinutesDone, double kilometresDone, int summarizedEnergyConsumption, int bmrDone) {
        final TableLayout layout = new TableLayout(this);

        layout.setColumnStretchable(0, true);
        int lightBgColor = ContextCompat.getColor(this, R.color.beurer_white);
        int darkBgColor = ContextCompat.getColor(this, R.color.beurer_purple_light);

        // Steps also get grouping separators, e.g. 8500 becomes "8,500" in an English locale.
        String stepsRawS = (stepsDone == -1) ? "-" : new DecimalFormat() {{
            setGroupingUsed(true);
        }}.format(stepsDone);

        layout.addView(genTableRow(getString(R.string.activity_steps), stepsRawS, darkBgColor, true));

        String exerciseMinutesS = (exerciseMinutesDone == -1) ? "-" : exerciseMinutesDone + " " + getString(R.string.minutes_short) + " / " + getString(R.string.day);
        layout.addView(genTableRow(getString(R.string.activity_activity), exerciseMinutesS, lightBgColor, false));

        String distanceRaw;

        // Without a known distance, estimate it from the step count and the stride length in cm.
        if (kilometresDone == -1 && stepsDone != -1) {
            // A stored stride of -1 means unset, and then a default derived from the user's height
            // is used. Example: 10000 steps with a 70 cm stride gives 10000 × 70 / 100000 = 7.0
            // km.
            int strideLength = trackerStorage.getStepLengthInCm();
            strideLength = strideLength == -1 ? TrackerHelper.getDefaultWalkStride(commonStorage.getPersonalInformationHeight()) : strideLength;
            kilometresDone = stepsDone * (strideLength / 100000.0);
        }

        // This is still -1 only when both the distance and the steps were unknown.
        if (kilometresDone == -1) {
            distanceRaw = "-";
        } else {
            final Localizer.DistanceUnit distanceUnit = commonStorage.getDistanceUnit();
            // Kilometres are converted into the user's chosen unit before formatting, and that
            // unit's short name is appended.
            final double distanceValue = distanceUnit.getLocalizedDistance(kilometresDone);
            distanceRaw = twoDecimalNf.format(distanceValue) + " " + getString(distanceUnit.shortNameId());
        }

        layout.addView(genTableRow(getString(R.string.activity_distance), distanceRaw, darkBgColor, false));

        final String calorieRaw = summarizedEnergyConsumption == -1 ? "-" : String.valueOf(summarizedEnergyConsumption);
        layout.addView(genTableRow(getString(R.string.activity_amr), calorieRaw, lightBgColor, false));

        final String bmrRaw = bmrDone == -1 ? "-" : groupingFormat.format(bmrDone);
        layout.addView(genTableRow(getString(R.string.activity_bmr), bmrRaw, darkBgColor, false));

        Timber.v("returning tablelaoyut with childCount=" + layout.getChildCount());

        return layout;
    }


    /**
     * Adds to the container in order: the goal description, the spinner with its expand button,
     * the bar chart, and the summary table.
     */
    @Override
    protected void attachContent(LinearLayout container) {
        getLayoutInflater().inflate(R.layout.include_inner_goal_description, container, true);
        FiraTextView value_thin = (FiraTextView) container.findViewById(R.id.value_thin);
        value_thin.setTextColor(getColorPrimaryDark());
        value_thin.setVisibility(View.VISIBLE);
        value_thin.setText(getString(R.string.my_daily_steps));

        FiraTextView value_thick = (FiraTextView) container.findViewById(R.id.value_thick);
        value_thick.setTextColor(getColorPrimaryDark());
        value_thick.setVisibility(View.VISIBLE);
        // This placeholder is replaced a few lines below by the formatted step goal for the day.
        value_thick.setText(getString(R.string.my_daily_steps));

        Map<LocalDate, Integer> map = trackerStorage.getStepGoals();
        // Looks up the goal in force on currentDate from the stored map of dated step goals.
        int stepGoalOfDay = TrackerHelper.getStepGoalForDate(currentDate, map);
        String text = getString(R.string.n_steps, groupingFormat.format(stepGoalOfDay));
        value_thick.setText(text);

        getLayoutInflater().inflate(R.layout.include_spinner_with_button, container, true);
        Spinner spinner = (Spinner) findViewById(R.id.regSpinner);
        spinner.setAdapter(ChartComponentHelper.getChartSpinnerAdapter(this, ChartComponentHelper.Mode.TRACKER));
        View buttonContainer = ButterKnife.findById(this, R.id.expandCollapseButton);
        // The expand button opens the full-screen chart in tracker mode.
        buttonContainer.setOnClickListener(v -> startActivity(DetailedChartActivity.newIntent(TrackerActivity.this, ChartComponentHelper.Mode.TRACKER)));

        ChartBase barChart = (ChartBase) getLayoutInflater().inflate(R.layout.bar_chart_layout, container, false);
        container.addView(barChart);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDesiredChartHeight());
        barChart.setLayoutParams(lp);
        // The listener is attached before setSelection so the default range chosen next is handled
        // by it and drives the chart for currentDate.
        spinner.setOnItemSelectedListener(chartComponentHelper.getAdapterListener(barChart, TrackerActivity.this.currentDate, ChartComponentHelper.Mode.TRACKER));
        spinner.setSelection(chartComponentHelper.getDefaultSelection(ChartComponentHelper.Mode.TRACKER));
        TrackerEntry trackerEntry = trackerStorage.getEntryByDate(currentDate);
        if (trackerEntry != null) {
            TableLayout layout = genTableLayout(trackerEntry.stepsDone(), trackerEntry.exerciseMinutes(), trackerEntry.kilometresWalked(), trackerEntry.calorieBurned(), trackerEntry.bmr());
            container.addView(layout);
        } else {
            Timber.tag(TAG).d("attach empty table layout to container");
            // A day without an entry still gets the table, with every row showing "-".
            TableLayout layout = genTableLayout(-1, -1, -1, -1, -1);
            container.addView(layout);
        }
    }



    @Override
    public int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_purple);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_purple_dark);
    }

    @Override
    protected String getHeaderTopText() {
        TrackerEntry trackerEntry = trackerStorage.getEntryByDate(currentDate);
        // A day with no entry counts as 0 %, the same rule getPercentageReached uses.
        int percentage = trackerEntry == null ? 0 : trackerEntry.getGoalPercentage(trackerStorage);
        return getString(R.string.percentage_of_step_goal, percentage);
    }

    @Override
    protected String getHeaderBottomText() {
        return null;
    }

    @Override
    protected CircleProgress.Type getTypeForCircleProgress() {
        return CircleProgress.Type.STEPS;
    }

    /**
     * FUTURE picks the earliest entry date after currentDate, falling back to today when none
     * exists. The other direction picks the latest entry date before currentDate.
     */
    @Override
    protected LocalDate getNextDate(TimeMachineDirection goal) {
        LocalDate newDate = null;


        if (goal == TimeMachineDirection.FUTURE) {
            List<TrackerEntry> entries = trackerStorage.getAllActivityTrackerDataEntries();

            for (TrackerEntry entry : entries) {
                if (entry.dateOfMeasurement().isAfter(currentDate)) {
                    if (newDate == null) {
                        newDate = entry.dateOfMeasurement();
                    } else {
                        if (entry.dateOfMeasurement().isBefore(newDate)) {
                            newDate = entry.dateOfMeasurement();
                        }
                    }
                }
            }

            if (newDate == null) {
                newDate = LocalDate.now();
            }

        } else {
            List<TrackerEntry> entries = trackerStorage.getAllActivityTrackerDataEntries();

            for (TrackerEntry entry : entries) {
                if (entry.dateOfMeasurement().isBefore(currentDate)) {
                    if (newDate == null) {
                        newDate = entry.dateOfMeasurement();
                    } else {
                        if (entry.dateOfMeasurement().isAfter(newDate)) {
                            newDate = entry.dateOfMeasurement();
                        }
                    }
                }
            }

            // The past branch needs an earlier entry to exist. goDownInDatePossible returns true
            // exactly in that case, so it must be checked first, or this assertion throws.
            Assert.assertNotNull(newDate);
        }

        return newDate;
    }

    @Override
    protected int getPercentageReached() {
        TrackerEntry trackerEntry = trackerStorage.getEntryByDate(currentDate);
        int percentage = trackerEntry == null ? 0 : trackerEntry.getGoalPercentage(trackerStorage);
        return percentage;
    }

    /**
     * True as soon as any entry predates currentDate.
     */
    @Override
    protected boolean goDownInDatePossible() {
        List<TrackerEntry> entries = trackerStorage.getAllActivityTrackerDataEntries();

        for (TrackerEntry entry : entries) {
            if (entry.dateOfMeasurement().isBefore(currentDate)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean goUpInDatePossible() {
        // `today` is compared with a copy of currentDate. A value of zero or less means
        // currentDate is today or later.
        final int todayMinusCurrentDate = Days.daysBetween(new LocalDate(currentDate), today).getDays();

        if (todayMinusCurrentDate <= 0) {
            return currentDate.isBefore(LocalDate.now());
        } else {

            List<TrackerEntry> entries = trackerStorage.getAllActivityTrackerDataEntries();

            for (TrackerEntry entry : entries) {
                // Entries on currentDate itself are skipped. Only a strictly later entry makes
                // moving forward possible.
                if (!entry.dateOfMeasurement().equals(currentDate)) {
                    if (entry.dateOfMeasurement().isAfter(currentDate)) {
                        return true;
                    }
                }
            }

            // With no later entry, moving forward is still allowed while currentDate is before the
            // real current date.
            return currentDate.isBefore(LocalDate.now());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionbarTitle(getString(R.string.activity_title));
        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        int color = Color.BLACK;

        Drawable drawable = menu.findItem(R.id.action_calendar).getIcon();
        Tinter.tint(drawable, color);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_calendar:
                Intent intent = new Intent(TrackerActivity.this, HistoryActivity.class);
                startActivity(intent);
                result = true;
                break;
            default:
                // Any other item, such as the toolbar navigation, is left to the base class.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    @Override
    public void onDataSetChanged() {
        // Views may only be touched on the UI thread, so the reset is posted there whatever thread
        // the storage notifies from.
        runOnUiThread(() -> {
            Timber.i("onDataSetChanged was called. So resetting views now.");
            resetViews();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        onStartSubscriptions = new CompositeSubscription();

        // The sync control is enabled only while the tracker reports a connection. Both streams
        // deliver on the main thread because they update views.
        onStartSubscriptions.add(trackerManager.isConnected().observeOn(AndroidSchedulers.mainThread()).subscribe(isConnected -> syncGraphic.setEnabled((Boolean) isConnected)));
        // distinctUntilChanged skips repeated identical sync times, so the label is rewritten only
        // when the time changes.
        onStartSubscriptions.add(trackerStorage.lastSyncTimeObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(aDuration -> setLastSyncDateAndTime((org.joda.time.DateTime) aDuration)));
        // The listener added here is removed in onStop, so changes arrive only while the screen is
        // started.
        trackerStorage.addTrackerStorageListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // This ends both subscriptions made in onStart. A fresh composite is created at the next
        // start.
        onStartSubscriptions.unsubscribe();
        trackerStorage.removeTrackerStorageListener(this);
    }
}
