/*
 * Runs the registration step where the user picks training weekdays, one of four workout types and
 * a difficulty, then stores them as a TrainingPlan. onCreateView binds the views, registers the
 * fragment as listener on every day toggle, workout button and the difficulty switch, and sets the
 * day labels. Every listener callback ends in setButtonEnabledDisabled, which enables the next
 * button only when at least one day, one workout and a difficulty are chosen. The workout buttons
 * are kept mutually exclusive by onCheckedChanged(TrainingSelectorButton). Pressing next reads the
 * current view states, passes the plan to ProfileInformationHelper and opens DashboardActivity.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextViewCheckable;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TrainingSelectorButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FitnessPlanFragment extends BaseFragment implements FiraTextViewCheckable.OnCheckedChangeListener,
        TextSwitch.OnStateChangedListener, TrainingSelectorButton.OnCheckedChangeListener {
    public static final String TAG = FitnessPlanFragment.class.getSimpleName();

    @Inject
    ProfileInformationHelper profileInformationHelper;

    @Inject
    CommonStorage commonStorage;

    private ActionbarSetter actionbarSetter;

    @Bind(R.id.anamnesisTraingsScheduleDay1) FiraTextViewCheckable day1;
    @Bind(R.id.anamnesisTraingsScheduleDay2) FiraTextViewCheckable day2;
    @Bind(R.id.anamnesisTraingsScheduleDay3) FiraTextViewCheckable day3;
    @Bind(R.id.anamnesisTraingsScheduleDay4) FiraTextViewCheckable day4;
    @Bind(R.id.anamnesisTraingsScheduleDay5) FiraTextViewCheckable day5;
    @Bind(R.id.anamnesisTraingsScheduleDay6) FiraTextViewCheckable day6;
    @Bind(R.id.anamnesisTraingsScheduleDay7) FiraTextViewCheckable day7;
    @Bind(R.id.anamnesisTraingsScheduleFullyBodyWorkout) TrainingSelectorButton fullyBodyTrainingBtn;
    @Bind(R.id.anamnesisTraingsScheduleUpperBodyWorkout) TrainingSelectorButton upperBodyTrainingBtn;
    @Bind(R.id.anamnesisTraingsScheduleCoreWorkout) TrainingSelectorButton coreBodyTrainingBtn;
    @Bind(R.id.anamnesisTraingsScheduleTumsBumsAndThighsWorkout) TrainingSelectorButton tumsBumsAndThingsTrainingBtn;
    @Bind(R.id.difficultySwitch) TextSwitch trainingDifficultySwitch;
    @Bind(R.id.nextButton) View nextButton;

    /**
     * Injection happens in the constructor, so App.component() must already be available whenever
     * this fragment is created, and both injected fields are set before any lifecycle callback
     * runs.
     */
    public FitnessPlanFragment() {
        App.component().inject(this);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActionbarSetter or this cast throws ClassCastException;
        // onCreateView depends on the reference stored here.
        this.actionbarSetter = (ActionbarSetter) context;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fitness_plan, container, false);
        // The @Bind fields are null until this call, so it must come before any listener
        // registration below.
        ButterKnife.bind(this, view);
        // Without this the fragment would not receive onOptionsItemSelected for the action bar's
        // home item.
        setHasOptionsMenu(true);
        actionbarSetter.setActionbarTitle(R.string.anamnesis_training_schedule_headline);
        day1.setOnCheckedChangeListener(this);
        day2.setOnCheckedChangeListener(this);
        day3.setOnCheckedChangeListener(this);
        day4.setOnCheckedChangeListener(this);
        day5.setOnCheckedChangeListener(this);
        day6.setOnCheckedChangeListener(this);
        day7.setOnCheckedChangeListener(this);
        fullyBodyTrainingBtn.setOnCheckedChangeListener(this);
        upperBodyTrainingBtn.setOnCheckedChangeListener(this);
        coreBodyTrainingBtn.setOnCheckedChangeListener(this);
        tumsBumsAndThingsTrainingBtn.setOnCheckedChangeListener(this);
        trainingDifficultySwitch.setOnStateChangedListener(this);
        setLocalisedWeekdays();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The home (up) item behaves like the system back key; any other item is left to the
            // superclass.
            case android.R.id.home:
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClicked() {
        // The plan is stored before the dashboard starts. If no workout is checked,
        // getSelectedTrainingType throws and the activity is never started.
        setData();
        commonStorage.getSignUpTimestamp();
        startActivity(new Intent(getActivity(), DashboardActivity.class));
    }

    @Override
    public void onCheckedChanged() {
        setButtonEnabledDisabled();
    }

    @Override
    public void onCheckedChanged(TrainingSelectorButton sourceButton) {
        // Listeners are detached first so the setChecked calls below cannot call back into this
        // method while it is still running.
        fullyBodyTrainingBtn.setOnCheckedChangeListener(null);
        upperBodyTrainingBtn.setOnCheckedChangeListener(null);
        coreBodyTrainingBtn.setOnCheckedChangeListener(null);
        tumsBumsAndThingsTrainingBtn.setOnCheckedChangeListener(null);

        // Everything is cleared and then only the source is checked. Example: with upper checked,
        // tapping core leaves just core checked; tapping the already-checked button checks it
        // again, and a source id not listed in the switch leaves all four unchecked.
        fullyBodyTrainingBtn.setChecked(false);
        upperBodyTrainingBtn.setChecked(false);
        coreBodyTrainingBtn.setChecked(false);
        tumsBumsAndThingsTrainingBtn.setChecked(false);

        switch (sourceButton.getId()) {
            case R.id.anamnesisTraingsScheduleFullyBodyWorkout:
                fullyBodyTrainingBtn.setChecked(true);
                break;
            case R.id.anamnesisTraingsScheduleUpperBodyWorkout:
                upperBodyTrainingBtn.setChecked(true);
                break;
            case R.id.anamnesisTraingsScheduleCoreWorkout:
                coreBodyTrainingBtn.setChecked(true);
                break;
            case R.id.anamnesisTraingsScheduleTumsBumsAndThighsWorkout:
                tumsBumsAndThingsTrainingBtn.setChecked(true);
        }

        // Listeners are reattached so later taps reach this method again, then the next button's
        // state is recomputed for the new selection.
        fullyBodyTrainingBtn.setOnCheckedChangeListener(this);
        upperBodyTrainingBtn.setOnCheckedChangeListener(this);
        coreBodyTrainingBtn.setOnCheckedChangeListener(this);
        tumsBumsAndThingsTrainingBtn.setOnCheckedChangeListener(this);
        setButtonEnabledDisabled();
    }

    private void setButtonEnabledDisabled() {
        // All three groups need a choice. Example: Monday and Friday plus core, but no difficulty
        // selected, keeps next disabled.
        boolean isDifficultySelected = trainingDifficultySwitch.isOneOptionSelected();
        boolean isTrainingSelected = fullyBodyTrainingBtn.isChecked() ||
                upperBodyTrainingBtn.isChecked() ||
                coreBodyTrainingBtn.isChecked() ||
                tumsBumsAndThingsTrainingBtn.isChecked();

        boolean isDaySelected = day1.isChecked() || day2.isChecked() || day3.isChecked() ||
                day4.isChecked() || day5.isChecked() || day6.isChecked() ||
                day7.isChecked();
        nextButton.setEnabled(isDifficultySelected && isTrainingSelected && isDaySelected);
    }

    /**
     * The state value is ignored; only whether any option is selected matters for the next button.
     */
    @Override public void onStateChanged(int state) {
        setButtonEnabledDisabled();
    }

    /**
     * Method checks the desired {@link TrainingType} of the user.
     *
     * @return a {@link TrainingType} depending which {@link TrainingSelectorButton} is selected
     * @throws AssertionError if no {@link TrainingSelectorButton} is checked
     */
    private TrainingType getSelectedTrainingType() {
        TrainingType training;
        if (fullyBodyTrainingBtn.isChecked()) {
            training = TrainingType.FULL_BODY;
        } else if (upperBodyTrainingBtn.isChecked()) {
            training = TrainingType.TOP_BODY;
        } else if (coreBodyTrainingBtn.isChecked()) {
            training = TrainingType.MIDDLE_BODY;
        } else if (tumsBumsAndThingsTrainingBtn.isChecked()) {
            training = TrainingType.BOTTOM_BODY;
        } else {
            throw new AssertionError("TrainingSelectorButton unknown");
        }
        return training;
    }

    /**
     * Method checks which {@link WeekDay}s the user wants to schedule the training.
     *
     * @return List({@link WeekDay})
     */
    private List getSelectedWeekDays() {
        // Days are added in day1..day7 order (MO..SU), so the list is in weekday order whatever
        // order they were tapped in. It has at most 7 entries and is empty when no day is checked.
        List selectdWeekdays = new ArrayList<>(7);
        if (day1.isChecked()) {
            selectdWeekdays.add(WeekDay.MO);
        }
        if (day2.isChecked()) {
            selectdWeekdays.add(WeekDay.TU);
        }
        if (day3.isChecked()) {
            selectdWeekdays.add(WeekDay.WE);
        }
        if (day4.isChecked()) {
            selectdWeekdays.add(WeekDay.TH);
        }
        if (day5.isChecked()) {
            selectdWeekdays.add(WeekDay.FR);
        }
        if (day6.isChecked()) {
            selectdWeekdays.add(WeekDay.SA);
        }
        if (day7.isChecked()) {
            selectdWeekdays.add(WeekDay.SU);
        }
        return selectdWeekdays;
    }

    /**
     * Method checks the selected {@link Difficulty} of the {@link TextSwitch} and
     * returns it.
     *
     * @return a{@link Difficulty}
     */
    private Difficulty getSelectedDifficulty() {
        // Only a selected value of 1 means BEGINNER; every other value gives ADVANCED.
        Difficulty difficulty = trainingDifficultySwitch.getSelected() == 1 ? Difficulty.BEGINNER : Difficulty.ADVANCED;
        return difficulty;
    }

    /**
     * Stores the selected {@link TrainingPlan} , {@link WeekDay}s and his {@link Difficulty}.
     */
    private void setData() {
        // The plan is dated with Joda's LocalDate.now(), which is today in the device's default
        // time zone.
        TrainingPlan trainingPlan = new TrainingPlan(getSelectedTrainingType(),
                getSelectedDifficulty(), getSelectedWeekDays(), LocalDate.now());
        profileInformationHelper.addOrUpdateTrainingPlan(trainingPlan);
    }

    private void setLocalisedWeekdays() {
        // day1 gets index 1 and is stored as MO by getSelectedWeekDays, so the label Localizer
        // returns for each index must name the weekday that its position maps to, or the text
        // shown and the day stored will differ.
        day1.setText(Localizer.getShortWeekdayByDayAsInt(1));
        day2.setText(Localizer.getShortWeekdayByDayAsInt(2));
        day3.setText(Localizer.getShortWeekdayByDayAsInt(3));
        day4.setText(Localizer.getShortWeekdayByDayAsInt(4));
        day5.setText(Localizer.getShortWeekdayByDayAsInt(5));
        day6.setText(Localizer.getShortWeekdayByDayAsInt(6));
        day7.setText(Localizer.getShortWeekdayByDayAsInt(7));
    }
}
