package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;
import android.widget.AdapterView;

import e.a.a_2;

class ProfileFragmentBaseClosure2 implements AdapterView.OnItemSelectedListener {
    private final ProfileFragmentBase fragment;

    ProfileFragmentBaseClosure2(ProfileFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        a_2.c("onItemSelected=" + position);
        fragment.setStepGoal(ProfileFragmentBase.convertStepGoalSpinnerValues(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
