/*
 * FiraTextView that defaults to the buttonStyle theme attribute and reports its own class name to
 * accessibility services.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

/**
 * A button with the Fira Sans font.
 */
public class FiraButton extends FiraTextView {

	public FiraButton(final Context context) {
		this(context, null);
	}

	public FiraButton(final Context context, final AttributeSet attrs) {
		// Falls back to the buttonStyle attribute of the current theme when no style is given, so
		// layouts get button styling without extra attributes.
		this(context, attrs, R.attr.buttonStyle);
	}

	public FiraButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Replaces the class name the superclass set, so accessibility events carry FiraButton's
		// name.
		event.setClassName(FiraButton.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(FiraButton.class.getName());
	}
}
