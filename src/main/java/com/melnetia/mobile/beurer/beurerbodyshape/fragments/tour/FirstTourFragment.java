/*
 * Shows the first tour page by inflating its layout and installing the page's toolbar as the
 * hosting activity's action bar, with a black-tinted close icon that ends the tour. The
 * show-close-icon flag travels through the arguments bundle from newInstance to onCreateView. A
 * tap on that icon reaches onOptionsItemSelected, which reports to the TourCallback captured in
 * onAttach. onAttach has to run before onCreateView, as the Fragment lifecycle ensures, because
 * onCreateView uses the stored activity.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.tour;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.TourCallback;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;

public class FirstTourFragment extends BaseFragment {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private static final String NI_SHOW_CLOSE_ICON = "niShowCloseIcon";

    private TourCallback tourCallback;
    private AppCompatActivity hostingActivity;

    public static FirstTourFragment newInstance(boolean niShowCloseIcon) {
        FirstTourFragment instance = new FirstTourFragment();

        Bundle args = new Bundle();
        args.putBoolean(NI_SHOW_CLOSE_ICON, niShowCloseIcon);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be both an AppCompatActivity and a TourCallback, otherwise one of these
        // casts throws ClassCastException.
        hostingActivity = (AppCompatActivity) context;
        TourCallback callback = (TourCallback) context;
        this.tourCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tour_item_first, container, false);
        ButterKnife.bind(this, v);

        final Drawable closeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_white_24dp);

        Tinter.tint(closeIcon, Color.BLACK);
        // Each page replaces the activity's action bar with its own toolbar, so the indicator,
        // empty title and up flag are applied after this call, on the bar it returns.
        hostingActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = hostingActivity.getSupportActionBar();
        actionBar.setHomeAsUpIndicator(closeIcon);
        actionBar.setTitle((CharSequence)null);
        final boolean niShowCloseIcon = getArguments().getBoolean(NI_SHOW_CLOSE_ICON);
        actionBar.setDisplayHomeAsUpEnabled(niShowCloseIcon);
        // Without the options menu flag the home item's selection would not be delivered to
        // onOptionsItemSelected, so it follows the same flag as the icon's visibility.
        setHasOptionsMenu(niShowCloseIcon);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            tourCallback.tourFinishClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
