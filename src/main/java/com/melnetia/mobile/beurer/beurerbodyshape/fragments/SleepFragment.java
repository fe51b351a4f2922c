/*
 * Shows one night's sleep for a selected date, driven by a BehaviorSubject that holds that date.
 * onCreate seeds the subject from the Essence argument. onCreateView binds views, sets up the
 * chart and wires the previous and next buttons to push new dates into the subject. onStart
 * subscribes the date text, chart scroll, goal text, night summary and phase chart to the subject,
 * along with the tracker connection and last-sync streams, and onStop drops them all together.
 * Because the subject replays its latest value, each subscription renders the current date as soon
 * as it is made.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DetailedChartActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.SleepActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry.SleepMode;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.PresentationModeProvider;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.SleepPhaseChart;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.Period;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * One night's sleep: the sleep phases of the entry for the shown date against the sleep goal, the
 * sleep chart, and navigation between the dates that have sleep entries.
 */
public class SleepFragment extends BaseFragment {
    public static final String TAG = SleepFragment.class.getSimpleName();
    private static final String NI_ESSENCE = "niEssence";

    @Bind(R.id.circle_progress) CircleProgress circleProgress;
    @Bind(R.id.header_group) View headerGroup;
    @Bind(R.id.header_group_nav_previous) View backButton;
    @Bind(R.id.header_group_nav_next) View nextButton;
    @Bind(R.id.header_group_nav_date) TextView dateText;
    @Bind(R.id.header_group_goal) TextView headerGoal;
    @Bind(R.id.header_group_greetings) TextView headerGreetings;
    @Bind(R.id.mainChartBase) ChartBase chartBase;
    @Bind(R.id.sleepPhaseChart) SleepPhaseChart sleepPhaseChart;
    @Bind(R.id.completeSleepText) TextView completeSleep;
    @Bind(R.id.relaxingSleepText) TextView relaxingSleep;
    @Bind(R.id.movingSleepText) TextView movingSleep;
    @Bind(R.id.awakeSleepText) TextView awakeSleep;
    @Bind(R.id.value_thin) TextView yourSleepGoal;
    @Bind(R.id.value_thick) TextView sleepGoalValue;
    @Bind(R.id.sync_button) ImageView syncGraphic;
    @Bind(R.id.sync_when) TextView syncTimeStamp;
    @Bind(R.id.expandCollapseButton) View expandChartButton;

    @Inject SleepStorage sleepStorage;
    @Inject ChartComponentHelper chartComponentHelper;
    @Inject TrackerManager trackerManager;
    @Inject Localizer localizer;
    @Inject PresentationModeProvider presentationModeProvider;

    /**
     * Created in onCreate, so onCreateView and onStart rely on onCreate having run first. It lives
     * as long as the fragment instance, so a date chosen before onStop is shown again on the next
     * onStart.
     */
    private BehaviorSubject<LocalDate> currentDate;
    /**
     * A new instance is made in every onStart because an unsubscribed CompositeSubscription
     * immediately unsubscribes anything later added to it.
     */
    private CompositeSubscription onStartSubscriptions;

    public SleepFragment() {
        // Injection happens in the constructor, so every @Inject field is set before any lifecycle
        // method uses it.
        App.component().inject(this);
    }

    public static SleepFragment newInstance(SleepActivity.Essence essence) {
        SleepFragment fragment = new SleepFragment();
        Bundle args = new Bundle();
        args.putParcelable(NI_ESSENCE, essence);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SleepActivity.Essence essence = getArguments().getParcelable(NI_ESSENCE);
        // The date from the arguments becomes the first value every subscriber receives.
        currentDate = BehaviorSubject.create(essence.date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep, container, false);
        ButterKnife.bind(this, view);

        headerGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.beurer_blue));
        headerGoal.setVisibility(View.GONE);
        yourSleepGoal.setText(R.string.sleep_target_short);
        yourSleepGoal.setVisibility(View.VISIBLE);
        sleepGoalValue.setVisibility(View.VISIBLE);
        expandChartButton.setOnClickListener(v -> startActivity(DetailedChartActivity.newIntent(getContext(), ChartComponentHelper.Mode.SLEEP)));
        // The adapter listener is built around the date held when the view is created, and the
        // chart starts at position 0 with a one-week range.
        chartComponentHelper.getAdapterListener(chartBase, currentDate.getValue(), ChartComponentHelper.Mode.SLEEP)
                .selectPositionWithRange(0, ChartBase.DisplayRange.WEEK);

        // From all stored entry dates strictly before the current one, the reduce keeps the
        // latest, which is the previous night. For example, entries on days 3, 5 and 9 with day 8
        // shown leave 3 and 5, which reduce to 5. showNight only makes this button visible when
        // such an earlier date exists.
        backButton.setOnClickListener(v -> sleepStorage.getSleepEntries()
                .map(BackButtonNightDateFunc.lambdaFactory$())
                .filter(date -> ((LocalDate) date).isBefore(currentDate.getValue()))
                .reduce((a, b) -> ((LocalDate) a).isAfter((LocalDate) b) ? a : b)
                .subscribe(BackButtonSelectDateAction.lambdaFactory$(currentDate)));
        // The reduce keeps the earliest entry date strictly after the current one. With entries on
        // days 3, 5 and 9 and day 5 shown, day 9 becomes current. defaultIfEmpty substitutes today
        // if the chain completes without a date.
        nextButton.setOnClickListener(v -> sleepStorage.getSleepEntries()
                .map(NextButtonNightDateFunc.lambdaFactory$())
                .filter(date -> ((LocalDate) date).isAfter(currentDate.getValue()))
                .reduce((a, b) -> ((LocalDate) a).isBefore((LocalDate) b) ? a : b)
                .defaultIfEmpty(LocalDate.now())
                .subscribe(NextButtonSelectDateAction.lambdaFactory$(currentDate)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartSubscriptions = new CompositeSubscription();
        onStartSubscriptions.add(currentDate.map(FormatDayMonthFunc.lambdaFactory$(localizer))
                .subscribe(SetDateTextAction.lambdaFactory$(dateText)));
        onStartSubscriptions.add(currentDate.subscribe(ScrollChartToDateAction.lambdaFactory$(chartBase)));
        // The goal text is recomputed for each date because TrackerHelper looks the goal up per
        // date.
        onStartSubscriptions.add(currentDate.map(this::sleepGoalText)
                .subscribe(SetSleepGoalTextAction.lambdaFactory$(sleepGoalValue)));
        // showNight runs the blocking storage reads, button visibility and percentage calculation
        // for every date change.
        onStartSubscriptions.add(currentDate.subscribe(this::showNight));
        // nightOf gives null for a date without an entry, and the filter keeps null from reaching
        // the phase chart.
        onStartSubscriptions.add(currentDate.map(this::nightOf).filter(night -> night != null)
                .subscribe(SetSleepPhaseChartContentAction.lambdaFactory$(sleepPhaseChart)));
        // observeOn moves connection updates to the main thread before the ImageView is touched.
        // The sync timestamp below does the same.
        onStartSubscriptions.add(trackerManager.isConnected()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnableSyncGraphicAction.lambdaFactory$(syncGraphic)));
        onStartSubscriptions.add(sleepStorage.lastSyncTimeObservable()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map(FormatSyncTimestampFunc.lambdaFactory$(localizer))
                .subscribe(SetSyncTimeStampTextAction.lambdaFactory$(syncTimeStamp)));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels everything added in onStart so no view is updated while stopped. The subject and
        // its held date remain.
        onStartSubscriptions.unsubscribe();
    }

    /**
     * Blocks the caller while the entry stream is traversed and returns the first entry whose date
     * equals the given one, or null if none matches. It is called from showNight and from the
     * phase-chart subscription, so each date change reads the entries more than once.
     */
    private SleepEntry nightOf(LocalDate date) {
        for (SleepEntry entry : sleepStorage.getSleepEntries().toBlocking().toIterable()) {
            if (entry.date().equals(date)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Delegates to TrackerHelper with all stored goals. The result is used in hours, both in the
     * goal text and as the divisor of the percentage in showNight.
     */
    private int sleepGoal(LocalDate date) {
        return TrackerHelper.getSleepGoalForDate(date, sleepStorage.getSleepGoals());
    }

    private String sleepGoalText(LocalDate date) {
        return getString(R.string.n_hours, sleepGoal(date));
    }

    /**
     * normalizedStandard folds excess minutes into hours, so a period of 0 h 150 min is shown as 2
     * h 30 min.
     */
    private String duration(Period period) {
        Period time = period.normalizedStandard();
        return getString(R.string.n_hours, time.getHours()) + " " + getString(R.string.n_min, String.valueOf(time.getMinutes()));
    }

    private void showNight(LocalDate date) {
        // earlierNight turns true if any stored entry date lies before the shown date, and only
        // that makes the back button visible.
        boolean earlierNight = false;
        for (Object night : (List) sleepStorage.getSleepEntries().map(NightDateFunc.lambdaFactory$()).toList().toBlocking().first()) {
            earlierNight |= ((LocalDate) night).isBefore(date);
        }
        backButton.setVisibility(earlierNight ? View.VISIBLE : View.INVISIBLE);
        // The next button is shown for any date before today, even one with no later entry.
        nextButton.setVisibility(date.isBefore(LocalDate.now()) ? View.VISIBLE : View.INVISIBLE);

        SleepEntry night = nightOf(date);
        Period asleep = Period.ZERO;
        if (night != null) {
            // Time asleep counts only the DEEP and LIGHT phases. AWAKE time gets its own text but
            // is not added.
            asleep = night.sleepTimeByMode(SleepMode.DEEP).plus(night.sleepTimeByMode(SleepMode.LIGHT));
            relaxingSleep.setText(getString(R.string.relaxing) + " " + duration(night.sleepTimeByMode(SleepMode.DEEP)));
            movingSleep.setText(getString(R.string.moving) + " " + duration(night.sleepTimeByMode(SleepMode.LIGHT)));
            awakeSleep.setText(getString(R.string.awake) + " " + duration(night.sleepTimeByMode(SleepMode.AWAKE)));
        } else {
            // Without an entry, the three phase texts are cleared, and the total below stays at
            // Period.ZERO.
            relaxingSleep.setText(null);
            movingSleep.setText(null);
            awakeSleep.setText(null);
        }
        sleepPhaseChart.setVisibility(night != null ? View.VISIBLE : View.INVISIBLE);
        completeSleep.setText(duration(asleep));
        // Asleep minutes are converted to hours, divided by the goal in hours, multiplied by 100
        // and rounded. For example, 6 h 30 min against an 8 h goal gives 390 / 60 = 6.5, then 6.5
        // / 8 = 0.8125, which shows as 81%. Float division means a goal of 0 gives NaN or infinity
        // instead of an exception, and Math.round turns these into 0 or Integer.MAX_VALUE.
        int percentage = Math.round(asleep.toStandardMinutes().getMinutes() / 60f / sleepGoal(date) * 100);
        headerGreetings.setText(percentage + "% " + getString(R.string.amount_of_goal));
        circleProgress.setProgress(percentage, false);
    }
}
