/*
 * Shows the About screen, whose rows open bundled documents or the tour when clicked. The base
 * activity's onCreate runs first, then the toolbar is set and the layout is inflated into the base
 * content frame. Clicks reach onClick through the base class. Five rows send a raw resource id and
 * a title to a shared helper that starts the web view screen. The tour row starts the tour screen
 * instead.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionbarTitle(getString(R.string.about_title));
        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, ContextCompat.getColor(this, R.color.beurer_brown));

        // Passing true attaches the inflated layout to the content frame right away, so no addView
        // call is needed.
        getLayoutInflater().inflate(R.layout.activity_about, getContentFrame(), true);
    }

    @Override
    public void onClick(final View view) {
        // The base class handles the click first, and the switch below still runs after it.
        super.onClick(view);

        switch (view.getId()) {
            // This row uses the screen's own title, not a separate string.
            case R.id.about_row_product_information:
                startWebViewActivity(R.raw.product_information, R.string.about_title);
                break;
            case R.id.about_row_tour:
                // The tour is started with true and the "tour finished" text.
                startActivity(TourActivity.newIntent(this, true, getString(R.string.tour_finished)));
                break;
            case R.id.about_row_product_imprint:
                startWebViewActivity(R.raw.imprint, R.string.about_product_imprint);
                break;
            case R.id.about_row_product_terms_of_use:
                startWebViewActivity(R.raw.terms_of_use, R.string.about_product_terms_of_use);
                break;
            case R.id.about_row_product_data_privacy:
                startWebViewActivity(R.raw.data_privacy, R.string.about_product_data_privacy);
                break;
            case R.id.about_row_product_disclaimer:
                startWebViewActivity(R.raw.disclaimer, R.string.about_product_disclaimer);
                break;
            // Ids not listed here are left to the base class handling above.
            default:
                break;
        }
    }

    private void startWebViewActivity(final int webViewContentResId, final int title) {
        // Both ids are resource ids, so the title is resolved to text here and the content id is
        // passed through unchanged.
        startActivity(WebViewActivity.newInstanceIntent(this, getString(title), webViewContentResId, WebViewActivity.Category.ABOUT));
    }

    @Override
    public int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }
}
