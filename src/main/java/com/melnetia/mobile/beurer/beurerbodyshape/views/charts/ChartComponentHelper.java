/*
 * Turns stored scale, tracker and sleep records into date/value chart series and connects a
 * spinner to a chart. getChartSpinnerAdapter fills the spinner with labels for a Mode.
 * getAdapterListener returns a listener that, on each selection, rebuilds the chosen series from
 * storage and passes it to ChartBase.setData with a goal value, the date, a presentation mode and
 * the listener's display range. The tracker and scale listeners then save the chosen mode, and
 * getDefaultSelection reads it back. Label order, switch cases and each chart-mode enum's
 * positionInSpinner must stay aligned.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import org.joda.time.LocalDate;
import org.joda.time.Period;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.DistanceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChartComponentHelper {
    final ScaleStorage scaleStorage;
    final TrackerStorage trackerStorage;
    final SleepStorage sleepStorage;
    final PresentationModeProvider presentationModeProvider;
    private final CommonStorage commonStorage;
    /**
     * Filled by getStepGoals on first use and reused after that, so later changes in tracker
     * storage are not re-read by this helper instance.
     */
    private Map stepGoals = null;

    public ChartComponentHelper(ScaleStorage scaleStorage, CommonStorage commonStorage,
                                TrackerStorage trackerStorage, PresentationModeProvider presentationModeProvider, SleepStorage sleepStorage) {
        this.scaleStorage = scaleStorage;
        this.commonStorage = commonStorage;
        this.trackerStorage = trackerStorage;
        this.presentationModeProvider = presentationModeProvider;
        this.sleepStorage = sleepStorage;
    }

    /**
     * The labels come from getSpinnerValues, so a SLEEP spinner gets an adapter with no items.
     */
    public static SpinnerAdapter getChartSpinnerAdapter(Context context, Mode mode) {
        return new ArrayAdapter<>(
                context,
                R.layout.fragment_weight_goal_spinner_row,
                getSpinnerValues(mode, context)
        );
    }

    /**
     * Produces one ChartEntry per stored scale entry, dated by the measurement's local date with
     * body fat as the value. No sorting or merging happens here, so two measurements on one day
     * give two points.
     */
    final java.util.List getScaleFatEntries() {
        final java.util.List entries = scaleStorage.getAllEntries();
        final java.util.List chartEntries = new ArrayList(entries.size());

        for(ScaleEntry entry: (List<ScaleEntry>) entries) {
            chartEntries.add(ChartEntry.of(entry.getDateTimeMeasurementDate().toLocalDate(), entry.getBodyFat()));
        }

        return chartEntries;
    }

    /**
     * Works like getScaleFatEntries, but converts each weight into the user's weight unit as
     * stored at call time and casts it to float.
     */
    final java.util.List getScaleWeightEntries() {
        final java.util.List entries = scaleStorage.getAllEntries();
        final java.util.List chartEntries = new ArrayList(entries.size());

        for(ScaleEntry entry: (List<ScaleEntry>) entries) {
            chartEntries.add(ChartEntry.of(entry.getDateTimeMeasurementDate().toLocalDate(),
                    (float)commonStorage.getWeightUnit().getLocalizedWeightValue(entry.getWeight())));
        }

        return chartEntries;
    }

    /**
     * List order fixes the spinner positions. For tracker, steps is 0, activity 1 and distance 2;
     * for scale, weight is 0 and body fat 1. These must match the switch cases in
     * getAdapterListener and the positionInSpinner values of TrackerChartMode and ScaleChartMode.
     */
    private static java.util.List getSpinnerValues(Mode mode, Context context) {
        if(mode == Mode.TRACKER)
            return Arrays.asList(
                    context.getString(R.string.activity_steps),
                    context.getString(R.string.activity_activity),
                    context.getString(R.string.activity_distance)
            );

        if(mode == Mode.SCALE)
            return Arrays.asList(context.getString(R.string.weight), context.getString(R.string.weight_body_fat));
        else
            return Collections.emptyList();
    }

    /**
     * Reads step goals from tracker storage only while the cache is null, so a null result is
     * fetched again on the next call.
     */
    final Map getStepGoals() {
        if (stepGoals == null) {
            stepGoals = trackerStorage.getStepGoals();
        }

        return stepGoals;
    }

    /**
     * The distance unit is read once before the loop, so every point in one series uses the same
     * unit; kilometres walked are converted into it.
     */
    final java.util.List getTrackerDistanceEntries() {
        final java.util.List entries = trackerStorage.getAllActivityTrackerDataEntries();
        final java.util.List chartEntries = new ArrayList(entries.size());
        final DistanceUnit unit = commonStorage.getDistanceUnit();

        for(TrackerEntry entry: (List<TrackerEntry>) entries) {
            chartEntries.add(ChartEntry.of(entry.dateOfMeasurement(), (float) unit.getLocalizedDistance(entry.kilometresWalked())));
        }

        return chartEntries;
    }

    /**
     * One point per tracker record, valued by steps done and dated by the record's measurement
     * date.
     */
    final java.util.List getTrackerStepEntries() {
        final java.util.List entries = trackerStorage.getAllActivityTrackerDataEntries();
        final java.util.List chartEntries = new ArrayList(entries.size());

        for(TrackerEntry entry: (List<TrackerEntry>) entries) {
            chartEntries.add(ChartEntry.of(entry.dateOfMeasurement(), entry.stepsDone()));
        }

        return chartEntries;
    }

    /**
     * One point per tracker record, valued by exercise minutes.
     */
    final java.util.List getTrackerTimeEntries() {
        final java.util.List entries = trackerStorage.getAllActivityTrackerDataEntries();
        final java.util.List chartEntries = new ArrayList(entries.size());

        for(TrackerEntry entry: (List<TrackerEntry>) entries) {
            chartEntries.add(ChartEntry.of(entry.dateOfMeasurement(), entry.exerciseMinutes()));
        }

        return chartEntries;
    }

    /**
     * TRACKER and SCALE get position-based listeners, and any other mode gets the sleep listener.
     * Every selection reloads its series from storage, so the chart reflects storage at selection
     * time. The captured base and date stay fixed for the listener's lifetime.
     */
    public RangeAwareItemListener getAdapterListener(final ChartBase base, final LocalDate date, final Mode mode) {
        if (mode == Mode.TRACKER) {
            return new RangeAwareItemListener(this) {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // The step goal valid on the captured date becomes the series' goal
                            // value; the activity and distance series pass 0 instead.
                            int stepGoal = TrackerHelper.getStepGoalForDate(date, getStepGoals());
                            base.setData(getTrackerStepEntries(), stepGoal, date, presentationModeProvider.getStepPresentationMode(), displayRange);
                            break;
                        case 1:
                            base.setData(getTrackerTimeEntries(), 0, date, presentationModeProvider.getTimePresentationMode(), displayRange);
                            break;
                        case 2:
                            base.setData(getTrackerDistanceEntries(), 0, date, presentationModeProvider.getDistancePresentationMode(), displayRange);
                            break;
                        default:
                            // A position outside 0 to 2 throws before any data is set or any mode
                            // is saved.
                            throw new InternalError("Not implemented position=" + position);
                    }

                    // Saved after setData so getDefaultSelection can restore this position later.
                    trackerStorage.setTrackerChartMode(TrackerChartMode.byPositionInSpinner(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };
        }

        if(mode == Mode.SCALE) {
            return new RangeAwareItemListener(this) {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // The goal weight from scale storage is the reference value here; the
                            // body-fat series passes 0.
                            base.setData(getScaleWeightEntries(), scaleStorage.getGoalWeight(), date, presentationModeProvider.getWeightPresentationMode(), displayRange);
                            break;
                        case 1:
                            base.setData(getScaleFatEntries(), 0, date, presentationModeProvider.getFatPresentationMode(), displayRange);
                            break;

                        default:
                            throw new InternalError("Not implemented position=" + position);
                    }

                    // Saved after setData; an unknown position has already thrown in the switch
                    // above.
                    scaleStorage.setScaleChartMode(ScaleChartMode.byPositionInSpinner(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            };
        }
        else {
            // The sleep listener ignores the position, always shows the sleep series with the
            // sleep goal for the date, and saves no chart mode.
            return new RangeAwareItemListener(this) {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    int stepGoal = TrackerHelper.getSleepGoalForDate(date, sleepStorage.getSleepGoals());
                    base.setData(getSleepEntries(), stepGoal, date, presentationModeProvider.getSleepPresentationMode(), displayRange);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            };
        }
    }

    /**
     * Only TRACKER reads the tracker chart mode; every other mode, SLEEP included, returns the
     * saved scale chart mode's position.
     */
    public int getDefaultSelection(Mode mode) {
        if (mode == Mode.TRACKER) {
            return trackerStorage.getTrackerChartMode().positionInSpinner();
        }

        return scaleStorage.getScaleChartMode().positionInSpinner();
    }

    public java.util.List getSleepEntries() {
        // toList gathers every emitted sleep entry into one list, and toBlocking().single() waits
        // on the calling thread until that list arrives.
        final java.util.List entries = (java.util.List) sleepStorage.getSleepEntries().toList().toBlocking().single();
        final java.util.List chartEntries = new ArrayList(entries.size());
        for(Object entry: entries) {
            final SleepEntry sleepEntry=(SleepEntry) entry;
            // Only deep and light sleep count toward the total; other sleep modes are left out.
            final Period sleepDuration = sleepEntry.sleepTimeByMode(SleepMode.DEEP).plus(sleepEntry.sleepTimeByMode(SleepMode.LIGHT));
            // Hours plus minutes over 60 gives decimal hours, for example 7 h 30 min becomes 7 +
            // 0.5 = 7.5. Period.plus does not normalise, so 6 h 90 min also gives 6 + 1.5 = 7.5,
            // and seconds are dropped.
            float hours = sleepDuration.getHours();
            float minues = sleepDuration.getMinutes()/60f;
            float value = hours + minues;
            chartEntries.add(ChartEntry.of(sleepEntry.date(), value));
        }

        return chartEntries;
    }


    /**
     * Each mode carries the style resource used as its activity theme; only SLEEP uses a separate
     * style.
     */
    public enum Mode {
        SCALE(R.style.AppTheme),
        TRACKER(R.style.AppTheme),
        SLEEP(R.style.SleepTheme);


        public final int activityTheme;

        Mode(int activityTheme) {
            this.activityTheme = activityTheme;
        }
    }


    /**
     * Base for the listeners built in getAdapterListener. It holds the display range they pass to
     * setData, which starts at WEEK until selectPositionWithRange changes it.
     */
    public static abstract class RangeAwareItemListener implements AdapterView.OnItemSelectedListener {
        final ChartComponentHelper helper;
        ChartBase.DisplayRange displayRange = ChartBase.DisplayRange.WEEK;

        public RangeAwareItemListener(ChartComponentHelper helper) {
            this.helper = helper;
        }

        /**
         * Select view position in spinner using the given display range.
         */
        public final void selectPositionWithRange(int position, ChartBase.DisplayRange displayRange) {
            // The range is stored before onItemSelected runs so the rebuilt chart uses it. Parent
            // and view are passed as null, and none of the listeners above read them.
            this.displayRange = displayRange;
            onItemSelected(null, null, position, 0L);
        }
    }

    /**
     * Positions mirror the scale spinner order, weight then body fat.
     */
    public enum ScaleChartMode {
        WEIGHT(0),
        FAT(1);

        private final int positionInSpinner;

        ScaleChartMode(int positionInSpinner) {
            this.positionInSpinner = positionInSpinner;
        }

        /**
         * Searches the values in order and throws IllegalArgumentException for any position with
         * no match, for example 2.
         */
        public static ScaleChartMode byPositionInSpinner(int positionInSpinner) {
            for (ScaleChartMode chartMode : values()) {
                if (chartMode.positionInSpinner == positionInSpinner) {
                    return chartMode;
                }
            }

            throw new IllegalArgumentException("PositionInSpinner=" + positionInSpinner + " invalid.");
        }

        public int positionInSpinner() {
            return positionInSpinner;
        }
    }

    /**
     * Positions mirror the tracker spinner order: steps, activity time, distance.
     */
    public enum TrackerChartMode {
        STEPS(0),
        TIME(1),
        DISTANCE(2);

        private final int positionInSpinner;

        TrackerChartMode(int positionInSpinner) {
            this.positionInSpinner = positionInSpinner;
        }

        /**
         * Throws IllegalArgumentException for any position other than 0, 1 or 2.
         */
        public static TrackerChartMode byPositionInSpinner(int positionInSpinner) {
            for (TrackerChartMode chartMode : values()) {
                if (chartMode.positionInSpinner == positionInSpinner) {
                    return chartMode;
                }
            }

            throw new IllegalArgumentException("PositionInSpinner=" + positionInSpinner + " invalid.");
        }

        public int positionInSpinner() {
            return positionInSpinner;
        }
    }
}
