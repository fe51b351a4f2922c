/*
 * Copies the activity's views from the inflated hierarchy into its fields, and clears them again.
 * bind looks up each id with findRequiredView. Fields typed as a View subclass also go through
 * castView, while plain View fields take the lookup result directly. unbind sets every bound field
 * back to null, so after it runs the activity must not touch those views until bind runs again.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class GoalOverviewActivity$$ViewBinder implements ViewBinder<GoalOverviewActivity> {
  /**
   * Every lookup is required: ButterKnife's finder throws when an id is missing, and the quoted
   * field description is what appears in that error.
   */
  @Override public void bind(Finder finder, GoalOverviewActivity target, Object source) {
    // pastButton and futureButton are plain View fields and skip castView; the activity only calls
    // setEnabled on them.
    target.pastButton = finder.findRequiredView(source, R.id.pastButton, "field 'pastButton'");
    target.futureButton = finder.findRequiredView(source, R.id.futureButton, "field 'futureButton'");
    // castView checks the found view against the field's declared type, so for example
    // stepProgress must be a RoundCornerProgressBar, and it fails with the same description if it
    // is not.
    target.stepHeader = finder.castView(finder.findRequiredView(source, R.id.stepHeader, "field 'stepHeader'"), R.id.stepHeader, "field 'stepHeader'");
    target.step1 = finder.castView(finder.findRequiredView(source, R.id.step1, "field 'step1'"), R.id.step1, "field 'step1'");
    target.stepProgress = finder.castView(finder.findRequiredView(source, R.id.stepProgress, "field 'stepProgress'"), R.id.stepProgress, "field 'stepProgress'");
    target.foodProgress = finder.castView(finder.findRequiredView(source, R.id.foodProgress, "field 'foodProgress'"), R.id.foodProgress, "field 'foodProgress'");
    target.foodHeader = finder.castView(finder.findRequiredView(source, R.id.foodHeader, "field 'foodHeader'"), R.id.foodHeader, "field 'foodHeader'");
    target.foodDrinks = finder.castView(finder.findRequiredView(source, R.id.foodDrinks, "field 'foodDrinks'"), R.id.foodDrinks, "field 'foodDrinks'");
    target.foodVegetables = finder.castView(finder.findRequiredView(source, R.id.foodVegetables, "field 'foodVegetables'"), R.id.foodVegetables, "field 'foodVegetables'");
    target.foodFruits = finder.castView(finder.findRequiredView(source, R.id.foodFruits, "field 'foodFruits'"), R.id.foodFruits, "field 'foodFruits'");
    target.foodSnacks = finder.castView(finder.findRequiredView(source, R.id.foodSnacks, "field 'foodSnacks'"), R.id.foodSnacks, "field 'foodSnacks'");
    target.foodSoftDrinks = finder.castView(finder.findRequiredView(source, R.id.foodSoftDrinks, "field 'foodSoftDrinks'"), R.id.foodSoftDrinks, "field 'foodSoftDrinks'");
    // Ids and field names differ from here on; for example, training_progress fills
    // trainingProgress. The id, the description and the field should stay in step when a binding
    // is remapped.
    target.trainingProgress = finder.castView(finder.findRequiredView(source, R.id.training_progress, "field 'trainingProgress'"), R.id.training_progress, "field 'trainingProgress'");
    target.trainingHeader = finder.castView(finder.findRequiredView(source, R.id.training_header, "field 'trainingHeader'"), R.id.training_header, "field 'trainingHeader'");
    target.trainingTop = finder.castView(finder.findRequiredView(source, R.id.training_text1, "field 'trainingTop'"), R.id.training_text1, "field 'trainingTop'");
    target.bonusText = finder.castView(finder.findRequiredView(source, R.id.endurance_bonus, "field 'bonusText'"), R.id.endurance_bonus, "field 'bonusText'");
    target.foodCheck = finder.castView(finder.findRequiredView(source, R.id.foodCheck, "field 'foodCheck'"), R.id.foodCheck, "field 'foodCheck'");
    target.trainingCheck = finder.castView(finder.findRequiredView(source, R.id.trainingCheck, "field 'trainingCheck'"), R.id.trainingCheck, "field 'trainingCheck'");
    target.stepCheck = finder.castView(finder.findRequiredView(source, R.id.stepCheck, "field 'stepCheck'"), R.id.stepCheck, "field 'stepCheck'");
    target.goalDetailedTop = finder.castView(finder.findRequiredView(source, R.id.goal_detailed_top, "field 'goalDetailedTop'"), R.id.goal_detailed_top, "field 'goalDetailedTop'");
    target.goalDetailedBottom = finder.castView(finder.findRequiredView(source, R.id.goal_detailed_bottom, "field 'goalDetailedBottom'"), R.id.goal_detailed_bottom, "field 'goalDetailedBottom'");
    target.goalProgress = finder.castView(finder.findRequiredView(source, R.id.goal_progress, "field 'goalProgress'"), R.id.goal_progress, "field 'goalProgress'");
    target.goalProgressText = finder.castView(finder.findRequiredView(source, R.id.goal_progress_text, "field 'goalProgressText'"), R.id.goal_progress_text, "field 'goalProgressText'");
    // These three fields are declared as plain View, so no cast is needed; the activity only
    // enables, disables, shows or hides them.
    target.bonusContainer = finder.findRequiredView(source, R.id.bonus_container, "field 'bonusContainer'");
    target.stepImageView = finder.findRequiredView(source, R.id.ic_running_shoe, "field 'stepImageView'");
    target.trainingImageView = finder.findRequiredView(source, R.id.ic_fitness_woman, "field 'trainingImageView'");
  }

  /**
   * Drops every reference set in bind, including the plain View fields, so the activity no longer
   * holds the view tree; a field added to bind needs a matching null here.
   */
  @Override public void unbind(GoalOverviewActivity target) {
    target.pastButton = null;
    target.futureButton = null;
    target.stepHeader = null;
    target.step1 = null;
    target.stepProgress = null;
    target.foodProgress = null;
    target.foodHeader = null;
    target.foodDrinks = null;
    target.foodVegetables = null;
    target.foodFruits = null;
    target.foodSnacks = null;
    target.foodSoftDrinks = null;
    target.trainingProgress = null;
    target.trainingHeader = null;
    target.trainingTop = null;
    target.bonusText = null;
    target.foodCheck = null;
    target.trainingCheck = null;
    target.stepCheck = null;
    target.goalDetailedTop = null;
    target.goalDetailedBottom = null;
    target.goalProgress = null;
    target.goalProgressText = null;
    target.bonusContainer = null;
    target.stepImageView = null;
    target.trainingImageView = null;
  }
}
