/*
 * Shows one food tip, passed as a Parcelable argument, and marks it read the first time its page
 * becomes visible. setUserVisibleHint can arrive before onCreateView has loaded the tip. In that
 * case the request is remembered in setReadCountVisibility and replayed once the view is created.
 * Marking read runs in a background task that waits, saves the tip through FoodTipsStorage and
 * then notifies the optional listener with the tip's date.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodTip;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodTipsStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

public class FoodTipViewPagerItemFragment extends BaseFragment {
    public interface OnReadCountChanged {
        void onReadCountChanged(LocalDate dateChanged);
    }

    /**
     * Given in dp and converted to pixels; it is only applied in slim mode.
     */
    private static final int LEFT_AND_RIGHT_PADDING = 12;
    private static final String NI_FOOD_TIP = "niFoodTip";
    /**
     * Milliseconds that the background task sleeps before saving the read status.
     */
    private static final int READ_STATUS_DELAY = 1000;

    FoodTipsStorage foodTipsStorage;
    FoodTip foodTip;
    /**
     * Ensures the visibility hint triggers marking at most once per fragment instance.
     */
    private boolean tipSetToRead = false;
    OnReadCountChanged onReadCountChangedListener = null;
    /**
     * Set true when marking was requested while foodTip was still null, so onCreateView must retry
     * it.
     */
    private boolean setReadCountVisibility = false;
    private boolean slimMode = false;

    public static FoodTipViewPagerItemFragment newInstance(final FoodTip foodTip) {
        final Bundle args = new Bundle();
        args.putParcelable(NI_FOOD_TIP, foodTip);
        final FoodTipViewPagerItemFragment f = new FoodTipViewPagerItemFragment();
        f.setArguments(args);
        return f;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.component().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_food_tip_view_pager_item, container, false);

        // foodTip is only loaded here, so it stays null until the view is first created.
        foodTip = getArguments().getParcelable(NI_FOOD_TIP);

        final TextView headline = (TextView) view.findViewById(R.id.foodTipItemHeadline);
        final TextView content = (TextView) view.findViewById(R.id.foodTipItemContent);

        // setSlimMode only has an effect if it is called before the view is created.
        if (slimMode) {
            view.setPadding(ViewMeasurement.dpToPxRounded(LEFT_AND_RIGHT_PADDING, getContext()), 0,
                    ViewMeasurement.dpToPxRounded(LEFT_AND_RIGHT_PADDING, getContext()), 0);
        }

        final FoodTip.FoodTipContent tipContent = foodTip.getFoodTipContent();
        headline.setText(tipContent.headlineResId);
        content.setText(tipContent.contentResId);

        if (setReadCountVisibility) {
            setReadCountInvisible();
        }

        return view;
    }

    @Override public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the first visible hint matters; later hints on the same instance do nothing.
        if (isVisibleToUser && !tipSetToRead) {
            setReadCountInvisible();
            tipSetToRead = true;
        }
    }

    private void setReadCountInvisible() {
        // Without the tip there is nothing to save yet, so the request is deferred rather than
        // dropped.
        if (foodTip != null) {
            if (!foodTip.isRead()) {
                // A tip that is already read skips the task, and so also skips the listener
                // callback.
                new SetReadCountTask().execute();
            }
            setReadCountVisibility = false;
        } else {
            setReadCountVisibility = true;
        }
    }

    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    public void addOnReadCountChangedListener(final OnReadCountChanged callback) {
        onReadCountChangedListener = callback;
    }

    final class SetReadCountTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the main thread. An interrupted sleep is only logged, and the tip is still
         * marked read and saved.
         */
        @Override protected Void doInBackground(final Void... params) {
            try {
                // Short delay before the tip is marked as read.
                Thread.currentThread();
                Thread.sleep(READ_STATUS_DELAY);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
            foodTip.setIsRead(true);
            foodTipsStorage.save(foodTip);
            return null;
        }

        /**
         * Runs on the main thread after the save, so the listener can update the UI directly.
         */
        @Override protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            if (onReadCountChangedListener != null) {
                onReadCountChangedListener.onReadCountChanged(foodTip.getDate());
            }
        }
    }

    public void setSlimMode() {
        slimMode = true;
    }
}
