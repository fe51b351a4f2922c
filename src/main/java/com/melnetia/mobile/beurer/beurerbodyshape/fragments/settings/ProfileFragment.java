/*
 * Shows the user's profile settings and lets each row be edited through a dialog or, for the goal
 * weight, through the hosting activity. Each click handler opens a dialog seeded with the
 * currently stored value. The dialog reports back through one of the listener interfaces this
 * fragment implements. That callback writes the new value to CommonStorage, TrackerStorage or
 * ProfileInformationHelper, then redraws every row with updateValues. Changing training days,
 * difficulty or workout type also shows a confirmation saying whether the new plan starts today or
 * tomorrow.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.MyProfileActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ConfirmDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditDateDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditUnitDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.GenderChoiceDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.StepsDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.TrainingDayDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.TrainingDifficultyChoiceDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.TrainingTypeChoiceDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

import java.text.NumberFormat;
import java.util.List;

/**
 * The host context must implement both ActionbarSetter and MyProfileActivity. Dialogs reach this
 * fragment either as the listener passed to their factory or as their target fragment.
 */
public class ProfileFragment extends BaseFragment
        implements EditDateDialog.OnDateChosenListener,
        EditUnitDialog.OnUnitSet, EditWeightDialog.OnWeightChosenListener,
        GenderChoiceDialog.OnChoiceMadeListener,
        LengthDialogFragment.OnLengthChosenListener,
        StepsDialog.OnStepsChosenListener,
        TrainingDayDialog.OnChoiceMadeListener,
        TrainingDifficultyChoiceDialog.OnChoiceMadeListener,
        TrainingTypeChoiceDialog.OnChoiceMadeListener,
        WeightGoalFragment.Callback {
    public static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Fragment-manager tag for the training-plan confirmation, so it is distinct from the dialog
     * tags used for editing.
     */
    private static final String FM_TRAINING_WARNING = TAG + "TrainingWarning";

    /**
     * The four dependencies below are filled by App.component().inject in onCreateView. They are
     * null until then.
     */
    CommonStorage commonStorage;
    TrackerStorage trackerStorage;
    Localizer localizer;
    ProfileInformationHelper profileInformationHelper;

    @Bind(R.id.my_profile_birthday_value)
    TextView birthDateTV;
    @Bind(R.id.my_profile_daily_steps_value)
    TextView dailyStepsGoalTV;
    @Bind(R.id.my_profile_gender_value)
    TextView genderTV;
    @Bind(R.id.my_profile_goalweight_value)
    TextView goalWeightTV;

    @Bind(R.id.my_profile_height_value)
    TextView heightTV;
    @Bind(R.id.my_profile_level_of_difficulty_value)
    TextView levelOfDifficultyTV;
    @Bind(R.id.my_profile_training_days_value)
    TextView trainingDaysTV;
    @Bind(R.id.my_profile_weight_value)
    TextView startWeightTV;
    @Bind(R.id.my_profile_workout_value)
    TextView trainingTypeTV;
    @Bind(R.id.my_profile_unit_value)
    TextView unitTV;

    private MyProfileActivity callback;
    private ActionbarSetter actionbarSetter;
    /**
     * Fixed when the fragment instance is created. Every date default, step-goal read and write,
     * and plan-start comparison in this instance uses this same day.
     */
    private final LocalDate now = LocalDate.now();

    /**
     * Joins each day's short name followed by one space, so the result keeps a trailing space. For
     * example, short names "Mo" and "Tu" give "Mo Tu ". An empty list gives "".
     */
    private static String formatTrainingDays(List<WeekDay> list) {
        StringBuilder trainingDaysSb = new StringBuilder();
        for (WeekDay day : list) {
            trainingDaysSb.append(day.getShortWeekday()).append(" ");
        }
        return trainingDaysSb.toString();
    }

    /**
     * Only an exact match between the plan start date and today picks NEW_PLAN_FROM_TODAY. Any
     * other date, including one further ahead than tomorrow, picks the tomorrow variant.
     */
    private void startTrainingWarning() {
        // Tell the user whether the new training plan starts today or later.
        ConfirmDialog.Type type = !profileInformationHelper.dateForNewTrainingPlan().equals(now) ?
                ConfirmDialog.Type.NEW_PLAN_FROM_TOMORROW : ConfirmDialog.Type.NEW_PLAN_FROM_TODAY;
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(type);
        confirmDialog.show(getFragmentManager(), FM_TRAINING_WARNING);
    }

    /**
     * Re-reads every row from storage rather than only the changed one. A change that affects
     * other rows, such as switching units, is then reflected everywhere. The bound TextViews must
     * exist, so this runs only after onCreateView has bound the views.
     */
    private void updateValues() {
        birthDateTV.setText(localizer.getYMDDateWithoutMothAbbrev(commonStorage.getPersonalInformationBirthDate()));
        // The stored flag picks between the two unit label strings.
        unitTV.setText(getString(commonStorage.isMetricUnit() ? R.string.metric : R.string.imperial));
        startWeightTV.setText(profileInformationHelper.getPersonalInformationStartWeight());
        heightTV.setText(profileInformationHelper.getPersonalInformationHeightWithUnit());
        genderTV.setText(commonStorage.getPersonalInformationGender().label);
        trainingTypeTV.setText(profileInformationHelper.getFitnessTrainingType().title());
        levelOfDifficultyTV.setText(profileInformationHelper.getFitnessLevelOfDifficulty().description());
        trainingDaysTV.setText(formatTrainingDays(profileInformationHelper.getFitnessTrainingDays()));
        // The goal shown is the one that applies to the fixed date in now, taken from the full
        // list of stored step goals.
        int stepGoal = TrackerHelper.getStepGoalForDate(now, trackerStorage.getStepGoals());
        // Formatted with the default locale's number format, so 10000 may appear as "10,000" or
        // "10.000" depending on the device.
        dailyStepsGoalTV.setText(NumberFormat.getInstance().format(stepGoal));
        goalWeightTV.setText(profileInformationHelper.getPersonalInformationGoalWeightWithUnit());
    }

    @OnClick(R.id.my_profile_edit_birthday)
    void editBirthday() {
        // The dialog starts at the stored birth date and receives now as its date argument, along
        // with the screen's accent color.
        EditDateDialog editDateDialog = EditDateDialog.newInstance(this,
                commonStorage.getPersonalInformationBirthDate(),
                now,
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark)
        );
        editDateDialog.show(getFragmentManager(), EditDateDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_daily_steps_value)
    void editDailySteps() {
        // Seeds the dialog with the goal that updateValues displays, so the user edits the value
        // they see.
        StepsDialog stepsDialog = StepsDialog.newInstance(this,
                TrackerHelper.getStepGoalForDate(now, trackerStorage.getStepGoals()),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        stepsDialog.show(getFragmentManager(), StepsDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_level_of_difficulty)
    void editDifficultyLevel() {
        TrainingDifficultyChoiceDialog dialog = TrainingDifficultyChoiceDialog.newInstance(
                profileInformationHelper.getFitnessLevelOfDifficulty(),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        // Dialogs created without a listener argument deliver their result to this fragment as
        // their target fragment. Every such dialog here uses the same request code.
        dialog.setTargetFragment(this, 42);
        dialog.show(getFragmentManager(), TrainingDifficultyChoiceDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_gender)
    void editGender() {
        GenderChoiceDialog genderChoiceDialog = GenderChoiceDialog.newInstance(this,
                commonStorage.getPersonalInformationGender(),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        genderChoiceDialog.show(getFragmentManager(), GenderChoiceDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_goalweight)
    void editGoalWeight() {
        // Goal weight is edited on a separate screen opened by the activity. The result returns
        // through onWeightGoalSet.
        callback.weightGoalFragmentRequested();
    }

    @OnClick(R.id.my_profile_edit_height)
    void editHeight() {
        LengthDialogFragment lengthDialog = LengthDialogFragment.newInstance(this,
                LengthDialogFragment.Mode.HEIGHT, commonStorage.getPersonalInformationHeight());
        lengthDialog.show(getFragmentManager(), LengthDialogFragment.TAG);
    }

    @OnClick(R.id.my_profile_edit_weight)
    void editStartWeight() {
        // Seeds the dialog with the stored start weight. The literals 5.0 and 200.0 are passed as
        // further factory arguments alongside it.
        EditWeightDialog dialog = EditWeightDialog.newInstance(
                commonStorage.getPersonalInformationStartWeight(), 5.0, 200.0,
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        dialog.setTargetFragment(this, 42);
        dialog.show(getFragmentManager(), EditWeightDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_training_days)
    void editTrainingDays() {
        TrainingDayDialog dialog = TrainingDayDialog.newInstance(profileInformationHelper.getFitnessTrainingDays(),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        dialog.setTargetFragment(this, 42);
        dialog.show(getFragmentManager(), TrainingDifficultyChoiceDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_unit)
    void editUnitClicked() {
        EditUnitDialog unitDialog = EditUnitDialog.newInstance(
                commonStorage.isMetricUnit(),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        unitDialog.setTargetFragment(this, 42);
        unitDialog.show(getFragmentManager(), EditUnitDialog.TAG);
    }

    @OnClick(R.id.my_profile_edit_workout)
    void editWorkout() {
        TrainingTypeChoiceDialog trainingTypeChoiceDialog = TrainingTypeChoiceDialog.newInstance(this,
                profileInformationHelper.getFitnessTrainingType(),
                ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        trainingTypeChoiceDialog.show(getFragmentManager(), GenderChoiceDialog.TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement the expected types.
        // They run before onCreateView, which needs actionbarSetter.
        actionbarSetter = (ActionbarSetter) context;
        callback = (MyProfileActivity) context;
    }

    @Override
    public void onChoiceMade(Gender gender) {
        commonStorage.setPersonalInformationGender(gender);
        updateValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to precede the view binding and any storage access. Everything in this
        // fragment reads through the injected fields.
        App.component().inject(this);
        View view = inflater.inflate(R.layout.activity_my_profile, container, false);
        // Binds the annotated TextViews and click handlers to the inflated layout. Without this,
        // updateValues and the @OnClick methods would have no views to work with.
        ButterKnife.bind(this, view);
        actionbarSetter.setActionbarTitle(getString(R.string.my_profile_title));
        actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, ContextCompat.getColor(getContext(), R.color.beurer_brown));
        return view;
    }

    @Override
    public void onDateChosen(LocalDate dateValue) {
        commonStorage.setPersonalInformationBirthDate(dateValue);
        updateValues();
    }

    @Override
    public void onLengthChosen(int value) {
        commonStorage.setPersonalInformationHeight(value);
        updateValues();
    }

    /**
     * The first redraw happens here, and again whenever the fragment becomes visible. Values
     * changed elsewhere while it was stopped therefore appear on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateValues();
    }

    @Override
    public void onStepsChosen(int value) {
        // Stores the goal under the same fixed date that updateValues reads, so the new value
        // appears immediately.
        trackerStorage.setStepGoal(now, value);
        updateValues();
    }

    /**
     * The raw List from the dialog is passed on unchanged to the helper.
     */
    @Override
    public void onTrainingDaysChosen(List weekDays) {
        // Each training callback stores, redraws, then shows the plan-start confirmation, in that
        // order. The warning therefore appears over an already refreshed screen.
        profileInformationHelper.setFitnessTrainingDays(weekDays);
        updateValues();
        startTrainingWarning();
    }

    @Override
    public void onTrainingDifficultyChosen(Difficulty difficulty) {
        profileInformationHelper.setFitnessLevelOfDifficulty(difficulty);
        updateValues();
        startTrainingWarning();
    }

    @Override
    public void onTrainingTypeChosen(TrainingType trainingType) {
        profileInformationHelper.setFitnessTrainingType(trainingType);
        updateValues();
        startTrainingWarning();
    }

    @Override
    public void onUnitSet(boolean metric) {
        // Only the flag is stored. Weight and height text is rebuilt in the new unit because
        // updateValues re-reads every row.
        commonStorage.setUnit(metric);
        updateValues();
    }

    @Override
    public void onWeightChosen(double value, double ignored) {
        // The second argument is not used. The chosen value is narrowed to float before it is
        // stored.
        commonStorage.setPersonalInformationStartWeight((float)value);
        updateValues();
    }

    @Override
    public void onWeightGoalSet() {
        // Only redraws. The goal weight is not stored by this fragment, and updateValues re-reads
        // it through the helper.
        updateValues();
    }
}
