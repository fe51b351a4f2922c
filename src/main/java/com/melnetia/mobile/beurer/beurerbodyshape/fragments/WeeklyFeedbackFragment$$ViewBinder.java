/*
 * Binds the headline and content text views of a WeeklyFeedbackFragment from its inflated layout
 * by id, and clears them on unbind. bind throws if either id is missing or the view found is not a
 * TextView.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class WeeklyFeedbackFragment$$ViewBinder implements ViewBinder<WeeklyFeedbackFragment> {
  public void bind(Finder finder, WeeklyFeedbackFragment target, Object source) {
    target.headline = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.foodTipItemHeadline, "field \'headline\'"), R.id.foodTipItemHeadline, "field \'headline\'");
    target.content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.foodTipItemContent, "field \'content\'"), R.id.foodTipItemContent, "field \'content\'");
  }

  /**
   * Clears both references that bind set.
   */
  public void unbind(WeeklyFeedbackFragment target) {
    target.headline = null;
    target.content = null;
  }
}
