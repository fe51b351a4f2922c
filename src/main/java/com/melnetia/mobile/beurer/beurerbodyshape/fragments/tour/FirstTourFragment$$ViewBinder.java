/*
 * Binds FirstTourFragment's toolbar field to the view with id toolbar when ButterKnife binds the
 * fragment, and clears that field again on unbind.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class FirstTourFragment$$ViewBinder implements ButterKnife.ViewBinder<FirstTourFragment> {
  @Override public void bind(ButterKnife.Finder finder, FirstTourFragment target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(FirstTourFragment target) {
    target.toolbar = null;
  }
}
