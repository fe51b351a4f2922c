/*
 * Shows the intro tour as swipeable pages and ends it either by opening registration or by simply
 * closing. newIntent packs two extras, the replay flag and the button text. onCreate hands both to
 * TourAdapter and sizes the indicator from it. tourFinishClicked reads the replay flag again to
 * choose the exit.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.TourAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.ViewPagerIndicator;

/**
 * The intro tour: the TourAdapter pages with a page indicator. At the end of a first-run tour the
 * registration starts; a replay (from About, with a close icon on every page) just closes.
 */
public class TourActivity extends AppCompatActivity implements TourCallback {
    private static final String NI_REPLAY = "niReplay";
    private static final String NI_BUTTON_TEXT = "niButtonText";

    /**
     * Build the intent here so the extra keys match what onCreate and tourFinishClicked read. A
     * plain intent without them counts as a first-run tour, because the replay flag defaults to
     * false.
     */
    public static Intent newIntent(Context context, boolean replay, String buttonText) {
        Intent intent = new Intent(context, TourActivity.class);
        intent.putExtra(NI_REPLAY, replay);
        intent.putExtra(NI_BUTTON_TEXT, buttonText);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        TourAdapter adapter = new TourAdapter(getSupportFragmentManager(),
                getIntent().getBooleanExtra(NI_REPLAY, false), getIntent().getStringExtra(NI_BUTTON_TEXT));
        pager.setAdapter(adapter);
        // The bubble count comes from the adapter so the indicator always has one bubble per page;
        // the listener below moves the highlighted bubble as the user swipes.
        indicator.setAmountOfBubbles(adapter.getCount());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedPosition(position);
            }
        });
    }

    @Override
    public void tourFinishClicked() {
        // finish runs in both cases, so the tour leaves the back stack and Back from registration
        // does not return to it.
        if (!getIntent().getBooleanExtra(NI_REPLAY, false)) {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
        finish();
    }
}
