/*
 * Shows a horizontally scrolling history chart with one entry per day. setupHistoryLayout merges
 * training, food, step-tracker and last-of-day weight records into one date-ordered set through
 * ensureEntryExists. It then fills every day from the earliest entry through today, marks
 * categories that do not apply with -1, and decides per day whether the combined goal reached 100.
 * The filtered entries go to a HistoryDiagram inside a HorizontalScrollView that jumps to its
 * right end after the first layout. The toolbar's right-hand text is shown only while today's
 * column is off screen, and tapping it scrolls back to the right end; onCreate runs setupToolbar
 * before setupHistoryLayout so that text view exists before the chart reports.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GraphDateValidator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.HistoryDiagram;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class HistoryActivity extends BaseActivity {

    /**
     * Package-private so HistoryActivity_MembersInjector, in the same package, can assign these
     * fields directly.
     */
    FoodStorage foodStorage;
    TrainingStorage trainingStorage;
    /**
     * Kept as a field because onClick scrolls it after setup has finished.
     */
    HorizontalScrollView scrollView;
    private TextView toolbarRightText;

    /**
     * Injection runs in the constructor, before onCreate, so the storages are set by the time
     * setupHistoryLayout reads them.
     */
    public HistoryActivity() {
        App.component().inject(this);
    }

    /**
     * Scans the set for an entry with the same date and otherwise adds and returns a new one, so
     * every caller for a given day writes into the one shared entry. Each call walks the whole
     * set, so filling n days costs about n² comparisons.
     */
    private static HistoryDiagram.DataEntry ensureEntryExists(Set<HistoryDiagram.DataEntry> entries, LocalDate date) {
        for (HistoryDiagram.DataEntry entry : entries) {
            if (entry.getDate().equals(date)) {
                return entry;
            }
        }

        HistoryDiagram.DataEntry entry = new HistoryDiagram.DataEntry(date);
        entries.add(entry);
        return entry;
    }

    private void setupHistoryLayout() {
        scrollView = new HorizontalScrollView(this);
        scrollView.setHorizontalScrollBarEnabled(false);

        final HistoryDiagram view = new HistoryDiagram(this);

        SortedSet<HistoryDiagram.DataEntry> entries = new TreeSet<>();

        List<TrainingEntry> trainingEntries = trainingStorage.getAllTrainingEntries();

        // When several training entries share a date, the last one in list order leaves its bonus
        // and training values on that day.
        for (TrainingEntry t : trainingEntries) {
            HistoryDiagram.DataEntry entry = ensureEntryExists(entries, t.getDateOfEntry());
            entry.setBonusPoints(t.getBonusPercentage());
            entry.setTrainingPercentage(t.getPercentageReached());
        }

        List<FoodEntry> allFoodEntries = foodStorage.getAll();

        for (FoodEntry e : allFoodEntries) {
            // As with training, the last food entry listed for a date decides that day's food
            // percentage.
            ensureEntryExists(entries, e.dateOfConsuming()).setFoodPercentage(e.getPercentageReached());
        }

        // Training percentages are written again from a fresh query; for each date the value of
        // the last listed entry remains.
        for (TrainingEntry t : trainingStorage.getAllTrainingEntries()) {
            HistoryDiagram.DataEntry entry = ensureEntryExists(entries, t.getDateOfEntry());
            entry.setTrainingPercentage(t.getPercentageReached());
        }

        List<TrackerEntry> allActivityTrackerDataEntries = trackerStorage.getAllActivityTrackerDataEntries();

        for (TrackerEntry trackerEntry : allActivityTrackerDataEntries) {
            HistoryDiagram.DataEntry entry = ensureEntryExists(entries, trackerEntry.dateOfMeasurement());
            // The step percentage is computed by the tracker entry against trackerStorage.
            entry.setStepPercentage(trackerEntry.getGoalPercentage(trackerStorage));
        }

        // Only the most recent measurement of each day is used, converted to a LocalDate so it
        // lands on the same day entry as the other records.
        List<ScaleEntry> lastWeightsPerDay = scaleStorage.getTheMostRecentMeasurementEntriesForEachDay();
        for(ScaleEntry s : lastWeightsPerDay) {
            HistoryDiagram.DataEntry dataEntry = ensureEntryExists(entries, s.getDateTimeMeasurementDate().toLocalDate());
            dataEntry.setWeight(s.getWeight());
        }

        LocalDate today = LocalDate.now();

        // fill every day from the first entry up to today
        LocalDate date = entries.isEmpty() ? today : entries.first().getDate();
        // Today is included. With no records the loop covers today alone; if the earliest entry
        // lies after today, the body never runs.
        while (date.isBefore(today) || date.equals(today)) {
            HistoryDiagram.DataEntry entry = ensureEntryExists(entries, date);

            // -1 marks a category as not applicable. On a day the plan marks as a non-training
            // day, training becomes -1 even if a record exists. On a training day a missing value
            // (-1) becomes 0, so an unrecorded training day shows 0%.
            if (!trainingStorage.getPlanForDate(date).isTrainingDay(date)) {
                entry.setTrainingPercentage(-1);
            } else if (entry.getTrainingPercentage() == -1) {
                entry.setTrainingPercentage(0);
            }

            // Same rule for steps, decided by whether a tracker was available on that date.
            if (!trackerStorage.isTrackerAvailable(date)) {
                entry.setStepPercentage(-1);
            } else if (entry.getStepPercentage() == -1){
                entry.setStepPercentage(0);
            }

            // Food always applies, so a day with no food record counts as 0 rather than -1.
            if (entry.getFoodPercentage() == -1) {
                entry.setFoodPercentage(0);
            }

            // The day counts as reached when GoalCalculator combines the four values to 100 or
            // more; how it weighs -1 values is up to GoalCalculator.
            entry.setGoalForDateReached(
                    GoalCalculator.getGoal(
                            entry.getFoodPercentage(),
                            entry.getStepPercentage(),
                            entry.getTrainingPercentage(),
                            entry.getBonusPoints())>=100);

            date = date.plusDays(1);
        }

        // Only entries whose date passes this validator reach the diagram. They are copied into a
        // new list in the set's order.
        final GraphDateValidator dateValidator = new GraphDateValidator(true);

        view.setData(new ArrayList<>(Collections2.filter(entries, new Predicate<HistoryDiagram.DataEntry>() {
            @Override
            public boolean apply(HistoryDiagram.DataEntry obj) {
                return dateValidator.dateIsValid(obj.getDate());
            }
        })));


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 4 dp margin above and below, rounded to whole pixels.
        int margin = ViewMeasurement.dpToPxRounded(4, this);
        layoutParams.setMargins(0, margin, 0, margin);
        view.setLayoutParams(layoutParams);


        LinearLayout wrapper = new LinearLayout(this);
        // END gravity keeps the diagram against the right edge of the wrapper.
        wrapper.setGravity(Gravity.END);
        wrapper.addView(view);
        scrollView.addView(wrapper);


        final Rect scrollBounds = new Rect();
        // On every scroll, the scroll view's visible rectangle is passed to the diagram. One Rect
        // is reused for all events.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            scrollView.getDrawingRect(scrollBounds);
            view.visibleAreaChanged(scrollBounds);
        });

        // The diagram reports whether today's column is on screen. The "today" shortcut is hidden
        // while it is and shown otherwise.
        view.setOnTodayMovedListener(todayVisible -> {
            if(todayVisible) {
                toolbarRightText.setVisibility(View.GONE);
            } else {
                toolbarRightText.setVisibility(View.VISIBLE);
            }

        });

        ViewGroup contentFrame = getContentFrame();
        contentFrame.addView(scrollView);

        // Scrolls to the far right once the first layout pass has measured the content; before
        // that there is nothing measured to scroll over. The listener removes itself so later
        // layouts do not undo the user's scrolling.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setupToolbar() {
        setActionbarTitle(R.string.histroy_activity_title);
        setToolbarIcon(R.drawable.ic_close_white_24dp, ContextCompat.getColor(this, R.color.beurer_brown_dark));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clicks on this text reach this activity's onClick.
        toolbarRightText = (TextView) toolbar.findViewById(R.id.toolbarRightText);

        toolbarRightText.setOnClickListener(this);
        toolbarRightText.setTextColor(ContextCompat.getColor(this, R.color.beurer_brown_dark));
        toolbarRightText.setText(R.string.history_menu_today);
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_brown_dark);
    }

    @Override
    public void onClick(View v) {
        // The toolbar text scrolls back to the right end; every other click is left to
        // BaseActivity.
        switch (v.getId()) {
            case R.id.toolbarRightText:
                scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupHistoryLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition lets a return transition play before the activity closes.
                android.support.v4.app.ActivityCompat.finishAfterTransition(this);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


}
