/*
 * Connects ProfileFragment to its layout. bind looks up ten value TextViews by resource id and
 * stores them in the fragment's fields. It then finds ten edit controls and attaches a click
 * listener to each, every listener built from this binder and the same fragment. unbind clears
 * only the ten TextView fields, so it pairs with an earlier bind on the same fragment. Every
 * lookup goes through findRequiredView, so a layout missing any of these ids makes bind stop at
 * that id; fields after it stay unset and their listeners are not attached.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ProfileFragment$$ViewBinder implements ButterKnife.ViewBinder<ProfileFragment> {

    /**
     * source is whatever the Finder searches for views. Each field is set in two steps, find and
     * then cast, and the quoted string names that field in the error the Finder raises when the id
     * is absent or the view is not a TextView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, ProfileFragment target, Object source) {
        View birthDateView = finder.findRequiredView(source, R.id.my_profile_birthday_value, "field 'birthDateTV'");
        target.birthDateTV = (TextView) finder.castView(birthDateView, R.id.my_profile_birthday_value, "field 'birthDateTV'");
        View heightView = finder.findRequiredView(source, R.id.my_profile_height_value, "field 'heightTV'");
        target.heightTV = (TextView) finder.castView(heightView, R.id.my_profile_height_value, "field 'heightTV'");
        View startWeightView = finder.findRequiredView(source, R.id.my_profile_weight_value, "field 'startWeightTV'");
        target.startWeightTV = (TextView) finder.castView(startWeightView, R.id.my_profile_weight_value, "field 'startWeightTV'");
        View genderView = finder.findRequiredView(source, R.id.my_profile_gender_value, "field 'genderTV'");
        target.genderTV = (TextView) finder.castView(genderView, R.id.my_profile_gender_value, "field 'genderTV'");
        View trainingTypeView = finder.findRequiredView(source, R.id.my_profile_workout_value, "field 'trainingTypeTV'");
        target.trainingTypeTV = (TextView) finder.castView(trainingTypeView, R.id.my_profile_workout_value, "field 'trainingTypeTV'");
        View levelOfDifficultyView = finder.findRequiredView(source, R.id.my_profile_level_of_difficulty_value, "field 'levelOfDifficultyTV'");
        target.levelOfDifficultyTV = (TextView) finder.castView(levelOfDifficultyView, R.id.my_profile_level_of_difficulty_value, "field 'levelOfDifficultyTV'");
        View trainingDaysView = finder.findRequiredView(source, R.id.my_profile_training_days_value, "field 'trainingDaysTV'");
        target.trainingDaysTV = (TextView) finder.castView(trainingDaysView, R.id.my_profile_training_days_value, "field 'trainingDaysTV'");
        View goalWeightView = finder.findRequiredView(source, R.id.my_profile_goalweight_value, "field 'goalWeightTV'");
        target.goalWeightTV = (TextView) finder.castView(goalWeightView, R.id.my_profile_goalweight_value, "field 'goalWeightTV'");
        View dailyStepsGoalView = finder.findRequiredView(source, R.id.my_profile_daily_steps_value, "field 'dailyStepsGoalTV'");
        target.dailyStepsGoalTV = (TextView) finder.castView(dailyStepsGoalView, R.id.my_profile_daily_steps_value, "field 'dailyStepsGoalTV'");
        View unitView = finder.findRequiredView(source, R.id.my_profile_unit_value, "field 'unitTV'");
        target.unitTV = (TextView) finder.castView(unitView, R.id.my_profile_unit_value, "field 'unitTV'");
        // The edit controls are only looked up, never cast or stored, so any View type is
        // accepted. Their description strings name a fragment method rather than a field, and that
        // name is what an error would report if the id were missing.
        View editUnitView = finder.findRequiredView(source, R.id.my_profile_edit_unit, "method 'editUnitClicked'");
        // Every listener below gets the same two arguments, this binder and the target fragment,
        // so all ten share one fragment instance.
        editUnitView.setOnClickListener(new EditUnitClickListener(this, target));
        View editBirthdayView = finder.findRequiredView(source, R.id.my_profile_edit_birthday, "method 'editBirthday'");
        editBirthdayView.setOnClickListener(new EditBirthdayClickListener(this, target));
        View editHeightView = finder.findRequiredView(source, R.id.my_profile_edit_height, "method 'editHeight'");
        editHeightView.setOnClickListener(new EditHeightClickListener(this, target));
        View editStartWeightView = finder.findRequiredView(source, R.id.my_profile_edit_weight, "method 'editStartWeight'");
        editStartWeightView.setOnClickListener(new EditStartWeightClickListener(this, target));
        View editGenderView = finder.findRequiredView(source, R.id.my_profile_edit_gender, "method 'editGender'");
        editGenderView.setOnClickListener(new EditGenderClickListener(this, target));
        View editWorkoutView = finder.findRequiredView(source, R.id.my_profile_edit_workout, "method 'editWorkout'");
        editWorkoutView.setOnClickListener(new EditWorkoutClickListener(this, target));
        View editDifficultyLevelView = finder.findRequiredView(source, R.id.my_profile_edit_level_of_difficulty, "method 'editDifficultyLevel'");
        editDifficultyLevelView.setOnClickListener(new EditDifficultyLevelClickListener(this, target));
        View editTrainingDaysView = finder.findRequiredView(source, R.id.my_profile_edit_training_days, "method 'editTrainingDays'");
        editTrainingDaysView.setOnClickListener(new EditTrainingDaysClickListener(this, target));
        View editGoalWeightView = finder.findRequiredView(source, R.id.my_profile_edit_goalweight, "method 'editGoalWeight'");
        editGoalWeightView.setOnClickListener(new EditGoalWeightClickListener(this, target));
        View editDailyStepsView = finder.findRequiredView(source, R.id.my_profile_edit_daily_steps_value, "method 'editDailySteps'");
        editDailyStepsView.setOnClickListener(new EditDailyStepsClickListener(this, target));
    }

    /**
     * Sets the same ten TextView fields back to null in the order bind assigned them, so the
     * fragment stops holding those views. The click listeners attached to the edit controls are
     * not removed here.
     */
    @Override
    public void unbind(ProfileFragment target) {
        target.birthDateTV = null;
        target.heightTV = null;
        target.startWeightTV = null;
        target.genderTV = null;
        target.trainingTypeTV = null;
        target.levelOfDifficultyTV = null;
        target.trainingDaysTV = null;
        target.goalWeightTV = null;
        target.dailyStepsGoalTV = null;
        target.unitTV = null;
    }
}
