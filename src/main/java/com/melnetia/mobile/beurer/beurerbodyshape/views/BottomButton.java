/*
 * Frame that inflates a layout holding a FiraButton and passes text set on the frame through to
 * that inner button.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class BottomButton extends FrameLayout {

	private final FiraButton firaButton;

	public BottomButton(final Context context) {
		this(context, null);
	}

	public BottomButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.bottom_button, this);
		// The inflated layout must contain a view with this id of type FiraButton, or the cast
		// fails while the view is built.
		firaButton = (FiraButton) findViewById(R.id.bottom_fira_button);
	}

	public void setText(final CharSequence text) {
		firaButton.setText(text);
	}

}
