/*
 * Binds the views of an AvailableDevicesFragment by resource id and releases them again. bind
 * looks up each required view in the source, casts it into the matching field and gives the two
 * device rows and the two buttons a debounced click listener. unbind nulls every field set by
 * bind, so the fragment keeps no views once they are released. findRequiredView throws when an id
 * is absent from the inflated layout, so every id listed here must be present in it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class AvailableDevicesFragment$$ViewBinder implements ViewBinder<AvailableDevicesFragment> {
  @Override public void bind(Finder finder, final AvailableDevicesFragment target, Object source) {
    View view;
    // One listener instance serves all four clickable views. It forwards the clicked view, so the
    // fragment's onClick tells them apart by the view it receives.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    };
    // Each lookup's description string names the field and method, so a failed lookup reports
    // which member needed the missing view.
    view = finder.findRequiredView(source, R.id.my_devices_row_scale, "field 'tableRowScale' and method 'onClick'");
    target.tableRowScale = finder.castView(view, R.id.my_devices_row_scale, "field 'tableRowScale'");
    view.setOnClickListener(onClick);
    view = finder.findRequiredView(source, R.id.my_devices_row_tracker, "field 'tableRowTracker' and method 'onClick'");
    target.tableRowTracker = finder.castView(view, R.id.my_devices_row_tracker, "field 'tableRowTracker'");
    view.setOnClickListener(onClick);
    view = finder.findRequiredView(source, R.id.fab_scale, "field 'scaleButton' and method 'onClick'");
    target.scaleButton = finder.castView(view, R.id.fab_scale, "field 'scaleButton'");
    view.setOnClickListener(onClick);
    view = finder.findRequiredView(source, R.id.fab_tracker, "field 'trackerButton' and method 'onClick'");
    target.trackerButton = finder.castView(view, R.id.fab_tracker, "field 'trackerButton'");
    view.setOnClickListener(onClick);
    // The remaining three views are looked up only to fill their fields and get no click listener.
    view = finder.findRequiredView(source, R.id.my_devices_row_scale_connection_status, "field 'trackerConnectionStatus'");
    target.trackerConnectionStatus = finder.castView(view, R.id.my_devices_row_scale_connection_status, "field 'trackerConnectionStatus'");
    view = finder.findRequiredView(source, R.id.scaleName, "field 'scaleName'");
    target.scaleName = finder.castView(view, R.id.scaleName, "field 'scaleName'");
    view = finder.findRequiredView(source, R.id.trackerName, "field 'trackerName'");
    target.trackerName = finder.castView(view, R.id.trackerName, "field 'trackerName'");
  }

  @Override public void unbind(AvailableDevicesFragment target) {
    // All seven fields assigned in bind are cleared here, and a field added to bind needs a
    // matching line here.
    target.tableRowScale = null;
    target.tableRowTracker = null;
    target.scaleButton = null;
    target.trackerButton = null;
    target.trackerConnectionStatus = null;
    target.scaleName = null;
    target.trackerName = null;
  }
}
