/*
 * Turns each selected spinner position into a step goal with
 * ProfileFragmentBase.convertStepGoalSpinnerValues and passes it to the fragment's setStepGoal,
 * logging the position first. Losing the selection leaves the stored goal unchanged.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;
import android.widget.AdapterView;

import timber.log.Timber;

class StepGoalSelectedListener implements AdapterView.OnItemSelectedListener {
    private final ProfileFragmentBase fragment;

    StepGoalSelectedListener(ProfileFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Timber.i("onItemSelected=" + position);
        fragment.setStepGoal(ProfileFragmentBase.convertStepGoalSpinnerValues(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
