/*
 * Settings screen for a single tracker: the Tracker arrives as a Parcelable intent extra and is
 * passed to a TrackerSettingsFragment that fills the content frame.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

public class DeviceSettingsTrackerActivity extends BaseActivity {

    private static final String NI_TRACKER = "niTracker";

    /**
     * Pairs with onCreate, which reads the tracker back under the same key.
     */
    public static Intent starterIntent(Tracker tracker, Context context) {
        Intent intent = new Intent(context, DeviceSettingsTrackerActivity.class);
        intent.putExtra(NI_TRACKER, tracker);
        return intent;
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extra is read and the fragment added only on first creation; after recreation the
        // fragment manager restores the fragment.
        if (savedInstanceState == null) {
            Tracker trackerIntent = getIntent().getParcelableExtra(NI_TRACKER);
            getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), TrackerSettingsFragment.newInstance(trackerIntent), TrackerSettingsFragment.TAG).commit();
        }
    }
}
