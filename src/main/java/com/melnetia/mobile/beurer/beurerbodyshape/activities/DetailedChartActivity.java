/*
 * Full-screen host for a DetailedChartFragment whose chart mode arrives as an intent extra.
 * onCreate applies the mode's theme, builds a bare FrameLayout container and adds the fragment on
 * first creation only.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.DetailedChartFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;

public class DetailedChartActivity extends BaseActivity {

    private static final String NI_MODE = "niMode";

    /**
     * The mode is stored by its enum name, which onCreate parses back, so start this activity only
     * with intents built here.
     */
    public static Intent newIntent(Context context, ChartComponentHelper.Mode mode) {
        Intent result = new Intent(context, DetailedChartActivity.class);
        result.putExtra(NI_MODE, mode.name());
        return result;
    }

    @Override
    protected int getColorPrimary() {
        return Color.BLACK;
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // valueOf throws if the extra is missing or names no Mode constant.
        ChartComponentHelper.Mode mode = ChartComponentHelper.Mode.valueOf(getIntent().getStringExtra(NI_MODE));
        // The theme is set before super.onCreate so that it applies before any view is created.
        setTheme(mode.activityTheme);
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager re-attach the restored fragment to this container
        // after recreation.
        container.setId(R.id.mainFrame);
        setContentView(container);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), DetailedChartFragment.newInstance(mode))
                    .commit();
        }
    }
}
