/*
 * Looks up each of the sleep screen's widgets in an inflated view hierarchy by resource id and
 * stores it in the matching field of a SleepFragment, then clears those same fields on unbind.
 * bind has to run once the layout exists and before the fragment reads any of these fields. unbind
 * drops every reference so the fragment no longer holds the views after they are released.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.SleepPhaseChart;

public class SleepFragment$$ViewBinder implements ViewBinder<SleepFragment> {
  /**
   * The lookups run in order and each throws if its id is absent, so the layout must contain all
   * eighteen ids. A missing one stops binding at that line and leaves the fields above it already
   * assigned.
   */
  public void bind(Finder finder, SleepFragment target, Object source) {
    // castView throws if the found view is not a CircleProgress; the quoted field name is used
    // only in the error message when the lookup or the cast fails.
    target.circleProgress = (CircleProgress)finder.castView((View)finder.findRequiredView(source, R.id.circle_progress, "field \'circleProgress\'"), R.id.circle_progress, "field \'circleProgress\'");
    // Plain View fields skip castView because any found view already fits the field, so the header
    // and the back and next controls may be any widget type.
    target.headerGroup = (View)finder.findRequiredView(source, R.id.header_group, "field \'headerGroup\'");
    target.backButton = (View)finder.findRequiredView(source, R.id.header_group_nav_previous, "field \'backButton\'");
    target.nextButton = (View)finder.findRequiredView(source, R.id.header_group_nav_next, "field \'nextButton\'");
    // chartBase and sleepPhaseChart come from two separate ids, so the layout needs both a
    // ChartBase and a SleepPhaseChart.
    target.chartBase = (ChartBase)finder.castView((View)finder.findRequiredView(source, R.id.mainChartBase, "field \'chartBase\'"), R.id.mainChartBase, "field \'chartBase\'");
    target.completeSleep = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.completeSleepText, "field \'completeSleep\'"), R.id.completeSleepText, "field \'completeSleep\'");
    target.relaxingSleep = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.relaxingSleepText, "field \'relaxingSleep\'"), R.id.relaxingSleepText, "field \'relaxingSleep\'");
    target.movingSleep = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.movingSleepText, "field \'movingSleep\'"), R.id.movingSleepText, "field \'movingSleep\'");
    target.awakeSleep = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.awakeSleepText, "field \'awakeSleep\'"), R.id.awakeSleepText, "field \'awakeSleep\'");
    target.dateText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_group_nav_date, "field \'dateText\'"), R.id.header_group_nav_date, "field \'dateText\'");
    target.sleepPhaseChart = (SleepPhaseChart)finder.castView((View)finder.findRequiredView(source, R.id.sleepPhaseChart, "field \'sleepPhaseChart\'"), R.id.sleepPhaseChart, "field \'sleepPhaseChart\'");
    target.headerGoal = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_group_goal, "field \'headerGoal\'"), R.id.header_group_goal, "field \'headerGoal\'");
    target.headerGreetings = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.header_group_greetings, "field \'headerGreetings\'"), R.id.header_group_greetings, "field \'headerGreetings\'");
    // The goal label and its value come from the generic value_thin and value_thick ids, not
    // sleep-specific ones, so renaming those ids in the layout changes what these two fields point
    // to.
    target.yourSleepGoal = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.value_thin, "field \'yourSleepGoal\'"), R.id.value_thin, "field \'yourSleepGoal\'");
    target.sleepGoalValue = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.value_thick, "field \'sleepGoalValue\'"), R.id.value_thick, "field \'sleepGoalValue\'");
    target.syncGraphic = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.sync_button, "field \'syncGraphic\'"), R.id.sync_button, "field \'syncGraphic\'");
    target.syncTimeStamp = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.sync_when, "field \'syncTimeStamp\'"), R.id.sync_when, "field \'syncTimeStamp\'");
    target.expandChartButton = (View)finder.findRequiredView(source, R.id.expandCollapseButton, "field \'expandChartButton\'");
  }

  /**
   * Clears exactly the fields bind set, so a field added to bind needs a matching line here or the
   * fragment keeps that view alive.
   */
  public void unbind(SleepFragment target) {
    target.circleProgress = null;
    target.headerGroup = null;
    target.backButton = null;
    target.nextButton = null;
    target.chartBase = null;
    target.completeSleep = null;
    target.relaxingSleep = null;
    target.movingSleep = null;
    target.awakeSleep = null;
    target.dateText = null;
    target.sleepPhaseChart = null;
    target.headerGoal = null;
    target.headerGreetings = null;
    target.yourSleepGoal = null;
    target.sleepGoalValue = null;
    target.syncGraphic = null;
    target.syncTimeStamp = null;
    target.expandChartButton = null;
  }
}
