/*
 * ButterKnife binder that finds the five views of ScaleUserAssignFragment in the inflated layout,
 * assigns them to its fields, and clears them again on unbind.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ScaleUserAssignFragment$$ViewBinder implements ButterKnife.ViewBinder<ScaleUserAssignFragment> {

    @Override
    public void bind(ButterKnife.Finder finder, ScaleUserAssignFragment target, Object source) {
        // Each view is required: a missing id fails with the quoted field name in the message, and
        // castView converts the view to the field's type.
        target.explanation = finder.castView((View) finder.findRequiredView(source, R.id.borderExplanation, "field 'explanation'"), R.id.borderExplanation, "field 'explanation'");
        target.borderGroup = finder.castView((View) finder.findRequiredView(source, R.id.radioGroup, "field 'borderGroup'"), R.id.radioGroup, "field 'borderGroup'");
        target.oneKg = finder.castView((View) finder.findRequiredView(source, R.id.oneKgBorder, "field 'oneKg'"), R.id.oneKgBorder, "field 'oneKg'");
        target.twoKg = finder.castView((View) finder.findRequiredView(source, R.id.twoKgBorder, "field 'twoKg'"), R.id.twoKgBorder, "field 'twoKg'");
        target.fourKg = finder.castView((View) finder.findRequiredView(source, R.id.fourKgBorder, "field 'fourKg'"), R.id.fourKgBorder, "field 'fourKg'");
    }

    @Override
    public void unbind(ScaleUserAssignFragment target) {
        // Nulls every bound field so the fragment no longer holds the destroyed views.
        target.explanation = null;
        target.borderGroup = null;
        target.oneKg = null;
        target.twoKg = null;
        target.fourKg = null;
    }
}
