/*
 * Shows one progress value, passed in as an int argument. The injected GoalCalculator turns that
 * value into a headline and body text. The same value sets the progress bar and is formatted into
 * the globalgoal string below it. Taps on the scroll container are forwarded to an optional
 * OnContentClickedListener.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;
import com.melnetia.mobile.beurer.beurerbodyshape.views.RoundCornerProgressBar;

public class ProgressViewPagerItemFragment extends BaseFragment {
    private static final String NI_PROGRESS = "niProgress";

    GoalCalculator goalCalculator;
    /**
     * Optional; while it is null, taps on the content area are ignored.
     */
    private OnContentClickedListener listener;

    public interface OnContentClickedListener {
        void onProgressAreaClicked();
    }

    public static ProgressViewPagerItemFragment newInstance(final int progress) {
        final Bundle arguments = new Bundle();
        arguments.putInt(NI_PROGRESS, progress);

        final ProgressViewPagerItemFragment progressViewPagerItemFragment = new ProgressViewPagerItemFragment();
        progressViewPagerItemFragment.setArguments(arguments);
        return progressViewPagerItemFragment;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection in onCreate sets goalCalculator before onCreateView uses it.
        App.component().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_progress_view_pager_item, container, false);

        // Arguments come from newInstance; a fragment built any other way has none, and this line
        // would fail.
        final int progress = getArguments().getInt(NI_PROGRESS);

        view.findViewById(R.id.insideScrollContainer).setOnClickListener(v -> {
            // The listener is checked at tap time, so one set after the view exists still receives
            // clicks.
            if (listener != null) {
                listener.onProgressAreaClicked();
            }
        });

        final TextView headline = (TextView) view.findViewById(R.id.progressItemHeadline);
        final TextView content = (TextView) view.findViewById(R.id.progressItemContent);
        final RoundCornerProgressBar progressBar = (RoundCornerProgressBar) view.findViewById(R.id.progressItemprogressBar);
        final FiraTextView progressBarDescription = (FiraTextView) view.findViewById(R.id.progressItemProgressBarDescription);

        headline.setText(goalCalculator.getGoalOverViewHeadline(progress));
        content.setText(goalCalculator.getGoalOverViewContent(progress));
        // The progress int is substituted into the globalgoal format string, for example 40 shown
        // through that resource's placeholder.
        progressBarDescription.setText(getString(R.string.globalgoal, progress));
        progressBarDescription.setType(FiraTextView.Type.MEDIUM);

        progressBar.setProgress(progress);

        return view;
    }

    public void setOnContentClickedListener(final OnContentClickedListener listener) {
        this.listener = listener;
    }
}
