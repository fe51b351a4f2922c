/*
 * Connects ScaleUserSettingsFragment to its inflated layout. bind finds the initials text view and
 * three clickable groups by id, stores the text view in the fragment's field, and sends each
 * group's clicks to the matching fragment method. unbind clears only that field.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ScaleUserSettingsFragment$$ViewBinder implements ButterKnife.ViewBinder<ScaleUserSettingsFragment> {
  /**
   * Every lookup is required, so bind fails if the layout lacks any of these ids; the quoted text
   * names the field or method that needed the view.
   */
  @Override public void bind(ButterKnife.Finder finder, final ScaleUserSettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scaleInitials, "field 'scaleInitialsTV'");
    target.scaleInitialsTV = finder.<TextView>castView(view, R.id.scaleInitials, "field 'scaleInitialsTV'");
    view = finder.findRequiredView(source, R.id.scale_initials_group, "method 'openInitialsDialog'");
    // The debounced listener ignores clicks that come right after an accepted one, so one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openInitialsDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.scale_activity_group, "method 'openActivityDegreeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openActivityDegreeDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.scale_delete_own_user, "method 'deleteUserOnScale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteUserOnScale();
      }
    });
  }

  @Override public void unbind(ScaleUserSettingsFragment target) {
    target.scaleInitialsTV = null;
  }
}
