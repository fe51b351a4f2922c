/*
 * Connects the dialog fragment's three view fields to views found by id in a given source, and
 * clears them again on unbind.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ActivityDegreeDialogFragment$$ViewBinder implements ViewBinder<ActivityDegreeDialogFragment> {
  @Override public void bind(Finder finder, final ActivityDegreeDialogFragment target, Object source) {
    // findRequiredView throws if the id is absent from the source; castView then casts the view to
    // the field's type, and the field name appears in error messages.
    target.seekBar = finder.castView(finder.findRequiredView(source, R.id.activity_seek, "field 'seekBar'"), R.id.activity_seek, "field 'seekBar'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.chosen_activity_title, "field 'title'"), R.id.chosen_activity_title, "field 'title'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.chosen_activity_discription, "field 'description'"), R.id.chosen_activity_discription, "field 'description'");
  }

  @Override public void unbind(ActivityDegreeDialogFragment target) {
    target.seekBar = null;
    target.title = null;
    target.description = null;
  }
}
