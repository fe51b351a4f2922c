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
                    .a()
                    .a(getContentFrame().getId(), new ProfileFragment(), ProfileFragment.TAG)
                    .a();
        }
    }

    @Override
    public void onWeightGoalSet() {
        // remove Weight-Fragment
        getSupportFragmentManager().c();
        ProfileFragment fragment = (ProfileFragment) getSupportFragmentManager().a(ProfileFragment.TAG);
        fragment.onWeightGoalSet();
    }

    public void weightGoalFragmentRequested() {
        WeightGoalFragment fragment = new WeightGoalFragment();

        getSupportFragmentManager().a()
                .b(getContentFrame().getId(), fragment, WeightGoalFragment.TAG)
                .a((String) null)
        .a();
    }
}
