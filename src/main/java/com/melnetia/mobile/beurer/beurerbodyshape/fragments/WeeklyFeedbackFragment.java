/*
 * Shows one weekly feedback entry as a page. newInstance stores the feedback in the fragment's
 * arguments. onCreateView inflates the food-tip item layout, binds its two text views, sets a
 * fixed title and fills the body from the stored feedback.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.WeeklyFeedback;

public class WeeklyFeedbackFragment extends BaseFragment {
	private static final String NI_WEEKLY_FEEDBACK = "niWeeklyFeedback";
	@Bind(R.id.foodTipItemHeadline) TextView headline;
	@Bind(R.id.foodTipItemContent) TextView content;

	/**
	 * Rejects null feedback up front and passes it as a Parcelable argument, so it survives the
	 * system recreating the fragment.
	 */
	public static WeeklyFeedbackFragment newInstance(WeeklyFeedback weeklyFeedback) {
		Preconditions.checkNotNull(weeklyFeedback);

		WeeklyFeedbackFragment fragment = new WeeklyFeedbackFragment();
		Bundle args = new Bundle();
		args.putParcelable(NI_WEEKLY_FEEDBACK, weeklyFeedback);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_food_tip_view_pager_item, container, false);
		// Binding must happen before the text views are used below, since the headline and content
		// fields are filled only here.
		ButterKnife.bind(this, rootView);
		headline.setText(R.string.weekly_feedback_title);
		// The fragment must be created through newInstance, because the arguments are set only
		// there.
		WeeklyFeedback weeklyFeedback = getArguments().getParcelable(NI_WEEKLY_FEEDBACK);
		assert weeklyFeedback != null;
		content.setText(weeklyFeedback.getFeedback(getContext()));

		return rootView;
	}
}
