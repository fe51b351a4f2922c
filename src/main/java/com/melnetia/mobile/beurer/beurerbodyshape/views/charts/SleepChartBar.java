/*
 * A single bar of the sleep chart: a dark blue filled rectangle anchored to the bottom of the
 * view. setContent stores the width and view model and requests a new layout. onMeasure then fixes
 * the width and computes the rectangle's height from the view model's type, and onDraw fills that
 * rectangle.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Objects;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.SleepChartAdapter;

public class SleepChartBar extends View {

	private final Rect drawingRect = new Rect();
	private SleepChartAdapter.ViewModel viewModel;
	private int width = 0;
	private final Paint backgroundPaint = new Paint();

	public SleepChartBar(Context context) {
		this(context, null);
	}

	public SleepChartBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SleepChartBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		backgroundPaint.setColor(ContextCompat.getColor(context,
				R.color.beurer_blue_dark));
		backgroundPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rectangle is only recomputed in onMeasure, so a new view model shows up only after a
		// layout pass.
		canvas.drawRect(drawingRect, backgroundPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int height = getMeasuredHeight();
		setMeasuredDimension(width, height);
		if (viewModel != null) {
			// The height comes from the type's adjusted size for the measured height. With height
			// 300 and an adjusted size of 120, the bar spans y 180 to 300. A null view model
			// leaves the previous rectangle in place.
			drawingRect.set(0,
					height - viewModel.type().getAdjustedSize(height), width,
					height);
		}
	}

	public void setContent(final int contentWidth,
			SleepChartAdapter.ViewModel viewModel) {
		// Objects.equal accepts nulls on either side. When both the width and the model are
		// unchanged, no layout or redraw is requested.
		if (getMeasuredWidth() != contentWidth
				|| !Objects.equal(this.viewModel, viewModel)) {
			this.width = contentWidth;
			this.viewModel = viewModel;
			requestLayout();
			invalidate();
		}
	}
}
