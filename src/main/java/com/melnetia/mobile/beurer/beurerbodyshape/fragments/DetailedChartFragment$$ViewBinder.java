/*
 * Connects a DetailedChartFragment to the views in an inflated layout. bind looks up each required
 * view in the source by id, casts it where the field needs a narrower type, and stores it on the
 * target. It also wires the expand/collapse button to closeClicked. unbind clears the same five
 * fields, so the fragment stops holding views after they are gone.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;

public class DetailedChartFragment$$ViewBinder implements ViewBinder<DetailedChartFragment> {
  @Override
  public void bind(final Finder finder, final DetailedChartFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.barChart, "field 'chartBase'");
    target.chartBase = finder.castView(view, R.id.barChart, "field 'chartBase'");
    view = finder.findRequiredView(source, R.id.regSpinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.regSpinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.spinnerArrow, "field 'spinnerArrow'");
    // No cast is needed here, because the spinnerArrow field is declared as a plain View.
    target.spinnerArrow = view;
    view = finder.findRequiredView(source, R.id.weekMonthTimeSwitch, "field 'textSwitch'");
    target.textSwitch = finder.castView(view, R.id.weekMonthTimeSwitch, "field 'textSwitch'");
    view = finder.findRequiredView(source, R.id.expandCollapseButton, "field 'collapseButton' and method 'closeClicked'");
    target.collapseButton = finder.castView(view, R.id.expandCollapseButton, "field 'collapseButton'");
    // ButterKnife's debouncing listener drops clicks that follow another click too quickly, so a
    // double tap does not run closeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  @Override
  public void unbind(final DetailedChartFragment target) {
    // Only references are cleared here; the click listener stays attached to the view itself.
    target.chartBase = null;
    target.spinner = null;
    target.spinnerArrow = null;
    target.textSwitch = null;
    target.collapseButton = null;
  }
}
