/*
 * Fragment that opts into the options menu when it is created. It treats the action bar home item
 * as a back press, and leaves every other item to the superclass.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.Bundle;
import android.view.MenuItem;

import timber.log.Timber;

public class OptionsMenuFragment extends BaseFragment {

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.i("setHasOptionsMenu set to true.");
        setHasOptionsMenu(true);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = false;
        Timber.i("onOptionsItemSelected with item=%s", item);

        switch (item.getItemId()) {
        case android.R.id.home:
            Timber.i("home pressed.");
            getActivity().onBackPressed();
            // Returning true marks the event as consumed, so it is not passed on to other
            // handlers.
            handled = true;
            break;

        default:
            // Any other item id is left to the default Fragment handling, and its result is
            // returned as is.
            handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }
}
