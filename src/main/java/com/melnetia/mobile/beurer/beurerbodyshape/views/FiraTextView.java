/*
 * Text view that picks a Fira Sans weight from an XML attribute and loads the matching font file
 * from assets. The constructor reads the attribute and calls setType, which fetches the Typeface
 * through a static cache shared by all instances, so each font file is read once per process and
 * then reused.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView with the Fira Sans font.
 *
 * @see R.styleable#FiraTextView
 */
public class FiraTextView extends TextView {

	/**
	 * Maps each Type to its loaded Typeface and is sized to the number of weights; all access goes
	 * through the synchronized block in getTypeFace.
	 */
	private static final Map FONT_CACHE = new HashMap(FiraTextView.Type.values().length);

	public FiraTextView(final Context context) {
		this(context, null, 0);
	}

	public FiraTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FiraTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FiraTextView);

		final FiraTextView.Type fiType;
		// Reads the first attribute of the FiraTextView styleable, defaulting to 1 when it is not
		// set, which selects LIGHT.
		final int attributeCount = attributes.getInt(0, 1);

		switch (attributeCount) {
			case 1:
				fiType = FiraTextView.Type.LIGHT;
				break;
			case 2:
				fiType = FiraTextView.Type.MEDIUM;
				break;
			default:
				// Any other value, e.g. 3, stops construction with an AssertionError.
				throw new AssertionError("unknown fiType=" + attributeCount);
		}

		attributes.recycle();

		setType(fiType);
	}

	/**
	 * thread-safe to get a fira font
	 *
	 * @param fiType  {@link FiraTextView.Type}
	 * @param context {@link Context}
	 *
	 * @return {@link Typeface}
	 */
	public static Typeface getTypeFace(final FiraTextView.Type fiType, final Context context) {

		// Locking the map makes the check and the put atomic, so two threads asking for the same
		// weight never both load the file.
		synchronized (FONT_CACHE) {
			if (!FONT_CACHE.containsKey(fiType)) {
				final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fiType.path);
				FONT_CACHE.put(fiType, typeface);
			}

			return (Typeface) FONT_CACHE.get(fiType);
		}
	}

	/**
	 * @param fiType {@link FiraTextView.Type}
	 */
	public void setType(final FiraTextView.Type fiType) {
		setTypeface(FiraTextView.getTypeFace(fiType, getContext()));
	}

	/**
	 * Font weights of {@link FiraTextView} with their asset files.
	 */
	public enum Type {
		LIGHT("FiraSans-Light.ttf"),
		MEDIUM("FiraSans-Medium.ttf");

		final String path;

		Type(final String path) {
			this.path = path;
		}

	}
}
