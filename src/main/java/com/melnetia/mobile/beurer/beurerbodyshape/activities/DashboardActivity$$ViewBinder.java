/*
 * Wires DashboardActivity's views for ButterKnife. bind looks up each required view in source by
 * id and casts it into the matching activity field. It also routes clicks from the two date
 * arrows, the three progress circles and the weight image to itemClicked. unbind later clears the
 * eight view fields. bind must run after the layout is inflated, because every lookup here is
 * required.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class DashboardActivity$$ViewBinder implements ViewBinder<DashboardActivity> {
  /**
   * findRequiredView throws an exception naming the given field or method when the id is absent
   * from source, and castView does the same when the view has the wrong type. A layout change
   * therefore fails here rather than leaving a null field for later.
   */
  @Override public void bind(final Finder finder, final DashboardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleProgressSteps, "field 'circleProgressSteps' and method 'itemClicked'");
    target.circleProgressSteps = finder.castView(view, R.id.circleProgressSteps, "field 'circleProgressSteps'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open a detail screen twice or move the date by two days.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circleProgressFood, "field 'circleProgressFood' and method 'itemClicked'");
    target.circleProgressFood = finder.castView(view, R.id.circleProgressFood, "field 'circleProgressFood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circleProgressFitness, "field 'circleProgressFitness' and method 'itemClicked'");
    target.circleProgressFitness = finder.castView(view, R.id.circleProgressFitness, "field 'circleProgressFitness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dashboard_nav_previous, "field 'prevDateIV' and method 'itemClicked'");
    target.prevDateIV = finder.castView(view, R.id.dashboard_nav_previous, "field 'prevDateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dashboard_nav_next, "field 'nextDateIV' and method 'itemClicked'");
    target.nextDateIV = finder.castView(view, R.id.dashboard_nav_next, "field 'nextDateIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
    // These three views are display-only, so they are looked up and cast without a click listener.
    target.topWeightText = finder.castView((View) finder.findRequiredView(source, R.id.weight_top_text, "field 'topWeightText'"), R.id.weight_top_text, "field 'topWeightText'");
    target.bottomWeightText = finder.castView((View) finder.findRequiredView(source, R.id.weight_bottom_text, "field 'bottomWeightText'"), R.id.weight_bottom_text, "field 'bottomWeightText'");
    target.foodTipItemReadCountTV = finder.castView((View) finder.findRequiredView(source, R.id.foodTipItemReadCountTV, "field 'foodTipItemReadCountTV'"), R.id.foodTipItemReadCountTV, "field 'foodTipItemReadCountTV'");
    // The weight image has a click handler but no field, so the looked-up view is used only to
    // attach the listener.
    view = finder.findRequiredView(source, R.id.weight_image, "method 'itemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.itemClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(DashboardActivity target) {
    target.circleProgressSteps = null;
    target.circleProgressFood = null;
    target.circleProgressFitness = null;
    target.prevDateIV = null;
    target.nextDateIV = null;
    target.topWeightText = null;
    target.bottomWeightText = null;
    target.foodTipItemReadCountTV = null;
  }
}
