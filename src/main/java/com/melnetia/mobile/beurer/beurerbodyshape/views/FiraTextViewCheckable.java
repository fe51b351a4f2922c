/*
 * Fira text view that holds a checked flag, flips it on every click, and exposes it as the checked
 * drawable state so selectors can follow it. A single optional listener hears every setChecked
 * call.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * A CheckTextView with the Fira Sans font.
 */
public class FiraTextViewCheckable extends FiraTextView implements Checkable {

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	private FiraTextViewCheckable.OnCheckedChangeListener listener;

	private boolean checked;

	public FiraTextViewCheckable(final Context context) {
		this(context, null);
	}

	public FiraTextViewCheckable(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FiraTextViewCheckable(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// A later setOnClickListener call replaces this listener, and clicks then stop toggling.
		this.setOnClickListener(view -> toggle());

	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState(final int extraSpace) {
		// Asks for one extra slot so the checked state can be merged in without overflowing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(final boolean checked) {
		this.checked = checked;
		refreshDrawableState();

		if (listener != null) {
			// Runs on every call, even when the value did not change.
			listener.onCheckedChanged();
		}
	}

	public void setOnCheckedChangeListener(final FiraTextViewCheckable.OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public interface OnCheckedChangeListener {

		void onCheckedChanged();
	}
}
