/*
 * Connects TourFragment's toolbar, title, content, image and nextButton fields to views by id when
 * ButterKnife binds it, and routes next-button clicks to nextButtonClicked. On unbind it nulls
 * those fields so the fragment drops its view references.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class TourFragment$$ViewBinder implements ButterKnife.ViewBinder<TourFragment> {
  @Override public void bind(ButterKnife.Finder finder, final TourFragment target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    View view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach
    // nextButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.nextButtonClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the button
   * view.
   */
  @Override public void unbind(TourFragment target) {
    target.toolbar = null;
    target.title = null;
    target.content = null;
    target.image = null;
    target.nextButton = null;
  }
}
