/*
 * Pill-shaped horizontal progress bar for values 0 to 100: a full-width rounded track in the
 * background color, overlaid by a rounded bar in the foreground color whose length scales with
 * progress. The colors and the starting value come from XML attributes. onMeasure falls back to
 * 400 by 20 pixels when the parent leaves the size open, and setProgress stores a new value and
 * schedules a redraw.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class RoundCornerProgressBar extends View {

	private final Paint foregroundPaint;
	private final Paint backgroundPaint;
	/**
	 * Volatile, so a value written by setProgress on one thread is visible to onDraw.
	 */
	private volatile int progress;

	public RoundCornerProgressBar(final Context context,
								  final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundCornerProgressBar(final Context context,
								  final AttributeSet attrs,
								  final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = getContext().getTheme().obtainStyledAttributes(
				attrs,
				com.melnetia.mobile.beurer.beurerbodyshape.R.styleable.RoundCornerProgress,
				defStyleAttr,
				0);

		int foregroundColor, backgroundColor;
		foregroundColor = a.getColor(1,
				ContextCompat.getColor(context, R.color.beurer_purple_dark));
		backgroundColor = a.getColor(2,
				ContextCompat.getColor(context, R.color.progress_grey_background));
		// Styleable index 0 holds the initial progress, while 1 and 2 hold the colors; a value
		// from XML is stored as given, without the cap that setProgress applies.
		progress = a.getInt(0, 0);
		a.recycle();

		foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		foregroundPaint.setColor(foregroundColor);

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(backgroundColor);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final int height = getMeasuredHeight();
		final int width = getMeasuredWidth();
		// The cap centers sit half the height in from each end, so caps of radius height/2 touch
		// the edges; for example, width 400 and height 20 put them at x=10 and x=390.
		final float leftCircleX = height / 2f;
		final float rightCircleX = width - height / 2f;
		final float y = height / 2f;
		// The length runs between the two centers, not the full width: progress 50 on that 400x20
		// bar gives 0.5 * 380 = 190, so the moving cap centers at x=200.
		final float progressBarWidth = progress / 100f * (rightCircleX - leftCircleX);

		// draw background view
		canvas.drawCircle(leftCircleX, y, height / 2f, backgroundPaint);
		canvas.drawRect(leftCircleX, 0, rightCircleX, height, backgroundPaint);
		canvas.drawCircle(rightCircleX, y, height / 2f, backgroundPaint);

		// At zero or negative progress no foreground is drawn, so no dot shows at the left end.
		if (progressBarWidth > 0) {
			canvas.drawCircle(leftCircleX, y, height / 2f, foregroundPaint);
			canvas.drawRect(leftCircleX, 0, leftCircleX + progressBarWidth, height, foregroundPaint);
			canvas.drawCircle(leftCircleX + progressBarWidth, y, height / 2f, foregroundPaint);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int desiredWidth = 400;
		int desiredHeight = 20;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int width;
		int height;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// AT_MOST takes the default only when it fits, e.g. a limit of 300 gives 300.
			width = Math.min(desiredWidth, widthSize);
		} else {
			width = desiredWidth;
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(desiredHeight, heightSize);
		} else {
			height = desiredHeight;
		}

		setMeasuredDimension(width, height);
	}

	public void setProgress(final int progress) {
		// Caps values at 100 but keeps negatives, which onDraw renders as an empty track.
		this.progress = Math.min(progress, 100);
		invalidate();
	}
}
