package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText with the Fira Sans font, in the light weight that {@link FiraTextView} uses by
 * default.
 */
public class FiraEditText extends EditText {

	public FiraEditText(final Context context) {
		this(context, null);
	}

	public FiraEditText(final Context context, final AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public FiraEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setTypeface(FiraTextView.getTypeFace(FiraTextView.Type.LIGHT, context));
	}
}
