/*
 * Static helpers that apply one visibility value or one enabled flag to several views in a single
 * call; the class holds no state.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewManipulator {

	private ViewManipulator() {
		// noop
	}

	public static void setGroupVisibility(final int visibility, final View... views) {
		for (final View view : views) {
			view.setVisibility(visibility);
		}
	}

	public static void setViewGroupEnabled(final boolean enabled, final ViewGroup... groups) {

		for (final ViewGroup group : groups) {
			group.setEnabled(enabled);
			group.setClickable(enabled);

			// Reaches only direct children, so views nested deeper keep their own enabled state.
			for (int i = 0; i < group.getChildCount(); i++) {
				final View child = group.getChildAt(i);
				child.setEnabled(enabled);
			}
		}
	}

}
