/*
 * Hosts the profile settings screen and a weight-goal step in the content frame. onCreate adds
 * ProfileFragment under its tag only on a fresh start, because after recreation the fragment
 * manager restores it. weightGoalFragmentRequested swaps in WeightGoalFragment with a back-stack
 * entry, and onWeightGoalSet pops that entry and notifies the ProfileFragment found by tag.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ProfileFragment;

public class MyProfileActivity extends BaseActivity implements WeightGoalFragment.Callback {

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, android.R.color.black);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentFrame().getId(), new ProfileFragment(), ProfileFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onWeightGoalSet() {
        // remove Weight-Fragment
        getSupportFragmentManager().popBackStack();
        // The lookup uses the tag from onCreate. popBackStack is asynchronous, so at this point
        // the pop has only been scheduled.
        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        fragment.onWeightGoalSet();
    }

    public void weightGoalFragmentRequested() {
        WeightGoalFragment fragment = new WeightGoalFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(getContentFrame().getId(), fragment, WeightGoalFragment.TAG)
                .addToBackStack((String) null)
        .commit();
    }
}
