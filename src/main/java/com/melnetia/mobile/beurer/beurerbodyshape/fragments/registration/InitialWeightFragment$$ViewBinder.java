/*
 * Looks up the fragment's scale display and next button in the given source by id, stores them in
 * the fragment's fields, and sends button clicks to nextClicked. Unbind clears both fields so the
 * fragment stops holding the views.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

// Generated code from Butter Knife. Do not modify!
public class InitialWeightFragment$$ViewBinder<T extends com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Both views are required: if either id is missing from the source, the lookup fails and names
    // the field in its message.
    view = finder.findRequiredView(source, R.id.initial_weight_scale_display_text, "field 'scaleDisplay'");
    target.scaleDisplay = finder.castView(view, R.id.initial_weight_scale_display_text, "field 'scaleDisplay'");
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextClicked'");
    target.nextButton = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls nextClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.nextClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.scaleDisplay = null;
    target.nextButton = null;
  }
}
