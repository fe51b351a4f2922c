/*
 * Binds the fragment's views from its inflated layout into its fields and connects the assign and
 * delete buttons to the fragment's handlers, while unbind clears the same five fields. Each lookup
 * is required, so bind fails if the layout lacks any of these ids. It must therefore run after
 * inflation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class UnknownMeasurementFragment$$ViewBinder implements ViewBinder<UnknownMeasurementFragment> {
  @Override public void bind(Finder finder, final UnknownMeasurementFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assignToMeButton, "field 'assignButton' and method 'assignMeasurements'");
    target.assignButton = view;
    // The debouncing listener ignores a second tap that comes before the first has been handled,
    // so one press starts only one assign run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.assignMeasurements();
      }
    });
    view = finder.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'deleteMeasurements'");
    target.deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteMeasurements();
      }
    });
    view = finder.findRequiredView(source, R.id.searchingProgressBar, "field 'searchingView'");
    target.searchingView = view;
    view = finder.findRequiredView(source, R.id.unknownMeasurementsRV, "field 'recyclerView'");
    // Only this field is narrower than View, so the found view is cast to RecyclerView, failing
    // with the field name in the message if it is another type.
    target.recyclerView = finder.castView(view, R.id.unknownMeasurementsRV, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.noUnknownMeasurementsAvailable, "field 'noUnknownMeasurements'");
    target.noUnknownMeasurements = view;
  }

  @Override public void unbind(UnknownMeasurementFragment target) {
    target.assignButton = null;
    target.deleteButton = null;
    target.searchingView = null;
    target.recyclerView = null;
    target.noUnknownMeasurements = null;
  }
}
