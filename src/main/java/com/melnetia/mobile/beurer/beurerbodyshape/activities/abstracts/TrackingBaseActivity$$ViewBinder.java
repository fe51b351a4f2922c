/*
 * Connects a TrackingBaseActivity's view fields to the views in a layout and clears them again.
 * bind looks up each of the eleven ids in source through the Finder, checks the view's type where
 * the field is narrower than View, and stores it. unbind sets the same eleven fields back to null
 * so the activity no longer holds those views. bind has to run after the layout containing these
 * ids is in place.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;

public class TrackingBaseActivity$$ViewBinder implements ViewBinder<TrackingBaseActivity> {

	@Override
	public void bind(Finder finder, TrackingBaseActivity target, Object source) {
		// findRequiredView fails with an error naming the field when the id is missing, and
		// castView fails likewise when the view is of another type, so a layout lacking any of
		// these views stops binding at that field.
		target.syncGraphic = (ImageView) finder.castView(finder.findRequiredView(source, R.id.sync_button, "field 'syncGraphic'"), R.id.sync_button, "field 'syncGraphic'");
		target.circleProgress = (CircleProgress) finder.castView(finder.findRequiredView(source, R.id.circle_progress, "field 'circleProgress'"), R.id.circle_progress, "field 'circleProgress'");
		target.dateHeader = (TextView) finder.castView(finder.findRequiredView(source, R.id.header_group_nav_date, "field 'dateHeader'"), R.id.header_group_nav_date, "field 'dateHeader'");
		// The two navigation buttons are kept as plain View, so no type check is needed.
		target.historyUpButton = (View) finder.findRequiredView(source, R.id.header_group_nav_next, "field 'historyUpButton'");
		target.historyBackButton = (View) finder.findRequiredView(source, R.id.header_group_nav_previous, "field 'historyBackButton'");
		target.headerTextTop = (TextView) finder.castView(finder.findRequiredView(source, R.id.header_group_greetings, "field 'headerTextTop'"), R.id.header_group_greetings, "field 'headerTextTop'");
		target.headerTextBottom = (TextView) finder.castView(finder.findRequiredView(source, R.id.header_group_goal, "field 'headerTextBottom'"), R.id.header_group_goal, "field 'headerTextBottom'");
		target.syncDescription = (TextView) finder.castView(finder.findRequiredView(source, R.id.sync_description, "field 'syncDescription'"), R.id.sync_description, "field 'syncDescription'");
		target.syncTimeStamp = (TextView) finder.castView(finder.findRequiredView(source, R.id.sync_when, "field 'syncTimeStamp'"), R.id.sync_when, "field 'syncTimeStamp'");
		target.contentContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.innerContent, "field 'contentContainer'"), R.id.innerContent, "field 'contentContainer'");
		target.headerGroup = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.header_group, "field 'headerGroup'"), R.id.header_group, "field 'headerGroup'");
	}

	@Override
	public void unbind(TrackingBaseActivity target) {
		// Clearing every field drops the references to the old layout's views; reading them after
		// unbind yields null.
		target.syncGraphic = null;

		target.circleProgress = null;

		target.dateHeader = null;

		target.historyUpButton = null;

		target.historyBackButton = null;

		target.headerTextTop = null;

		target.headerTextBottom = null;

		target.syncDescription = null;

		target.syncTimeStamp = null;

		target.contentContainer = null;

		target.headerGroup = null;
	}
}
