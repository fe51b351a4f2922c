/*
 * Connects a FitnessPlanFragment to the views of its inflated layout. bind looks up each required
 * view by id in source, casts it to the field's type and stores it on the fragment, then routes
 * the next button's clicks to nextButtonClicked. unbind clears the same thirteen fields, so the
 * fragment keeps no view references once its views are gone. bind must run before the fragment
 * reads any of these fields.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class FitnessPlanFragment$$ViewBinder implements ViewBinder<FitnessPlanFragment> {
  @Override
  public void bind(final Finder finder, final FitnessPlanFragment target, Object source) {
    View view;
    target.day1 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay1, "field 'day1'"), R.id.anamnesisTraingsScheduleDay1, "field 'day1'");
    target.day2 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay2, "field 'day2'"), R.id.anamnesisTraingsScheduleDay2, "field 'day2'");
    target.day3 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay3, "field 'day3'"), R.id.anamnesisTraingsScheduleDay3, "field 'day3'");
    target.day4 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay4, "field 'day4'"), R.id.anamnesisTraingsScheduleDay4, "field 'day4'");
    target.day5 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay5, "field 'day5'"), R.id.anamnesisTraingsScheduleDay5, "field 'day5'");
    target.day6 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay6, "field 'day6'"), R.id.anamnesisTraingsScheduleDay6, "field 'day6'");
    target.day7 = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleDay7, "field 'day7'"), R.id.anamnesisTraingsScheduleDay7, "field 'day7'");
    target.fullyBodyTrainingBtn = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleFullyBodyWorkout, "field 'fullyBodyTrainingBtn'"), R.id.anamnesisTraingsScheduleFullyBodyWorkout, "field 'fullyBodyTrainingBtn'");
    target.upperBodyTrainingBtn = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleUpperBodyWorkout, "field 'upperBodyTrainingBtn'"), R.id.anamnesisTraingsScheduleUpperBodyWorkout, "field 'upperBodyTrainingBtn'");
    target.coreBodyTrainingBtn = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleCoreWorkout, "field 'coreBodyTrainingBtn'"), R.id.anamnesisTraingsScheduleCoreWorkout, "field 'coreBodyTrainingBtn'");
    target.tumsBumsAndThingsTrainingBtn = finder.castView(finder.findRequiredView(source, R.id.anamnesisTraingsScheduleTumsBumsAndThighsWorkout, "field 'tumsBumsAndThingsTrainingBtn'"), R.id.anamnesisTraingsScheduleTumsBumsAndThighsWorkout, "field 'tumsBumsAndThingsTrainingBtn'");
    target.trainingDifficultySwitch = finder.castView(finder.findRequiredView(source, R.id.difficultySwitch, "field 'trainingDifficultySwitch'"), R.id.difficultySwitch, "field 'trainingDifficultySwitch'");
    // nextButton is declared as a plain View, so no cast is needed, and one lookup serves both the
    // field and the click binding.
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a rapid double tap runs nextButtonClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind(FitnessPlanFragment target) {
    // The fields are cleared one for one against bind; a field bound above but missing here would
    // keep its view referenced after unbind.
    target.day1 = null;
    target.day2 = null;
    target.day3 = null;
    target.day4 = null;
    target.day5 = null;
    target.day6 = null;
    target.day7 = null;
    target.fullyBodyTrainingBtn = null;
    target.upperBodyTrainingBtn = null;
    target.coreBodyTrainingBtn = null;
    target.tumsBumsAndThingsTrainingBtn = null;
    target.trainingDifficultySwitch = null;
    target.nextButton = null;
  }
}
