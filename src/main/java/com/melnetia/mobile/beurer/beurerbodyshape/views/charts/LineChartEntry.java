/*
 * Draws one column of a line chart as a view exactly one item wide: a dot at its own value plus
 * line segments toward the neighbouring values, which lie whole item widths to the left or right.
 * setData stores the values and colour and then asks for a re-measure or a redraw. onMeasure fixes
 * the width, and onDraw turns the percentages into points within this view's coordinates.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

public class LineChartEntry extends View {

	/**
	 * Points in this view's coordinates. next and previous are only reset when their item count is
	 * positive, so otherwise they keep their last values.
	 */
	private final PointF previous = new PointF();
	private final PointF current = new PointF();
	private final PointF next = new PointF();
	private final Paint connectedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float connectedDotRadius;
	private final Paint connectedLinePaint;
	/**
	 * Counts of whole items between this entry and its neighbours. Zero or less means there is no
	 * neighbour on that side.
	 */
	private int itemsToNext, itemsToPrevious;
	private float nextLinePercentage, previousLinePercentage;
	private int linePercentage;
	private int itemWidth;

	public LineChartEntry(Context context) {
		this(context, null);
	}

	public LineChartEntry(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineChartEntry(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		connectedDotPaint.setStyle(Paint.Style.FILL);
		connectedDotRadius = ViewMeasurement.dpToPx(5, context);
		connectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		connectedLinePaint.setStyle(Paint.Style.STROKE);
		connectedLinePaint.setStrokeWidth(ViewMeasurement.dpToPx(3, context));
	}

	private void drawLine(Canvas canvas, PointF p1, PointF p2) {
		canvas.drawLine(p1.x, p1.y, p2.x, p2.y, connectedLinePaint);
	}

	/**
	 * Maps 0–100 percent onto the view height with 0 at the bottom, because y grows downward;
	 * height 200 and pct 25 give 200 - 50 = 150.
	 */
	private float heightByPercentage(float pct) {
		return getMeasuredHeight() - (getMeasuredHeight() * pct / 100f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final float middleX = getMeasuredWidth() / 2f;

		// neighbouring entries lie whole item widths to the left or right
		if (itemsToNext > 0) {
			// 2 * middleX equals the measured width, which is the item width. With width 40 and
			// itemsToNext 2 this gives 20 + 80 = 100, the centre of the entry two slots to the
			// right.
			this.next.set(middleX + 2 * middleX * itemsToNext,
					heightByPercentage(nextLinePercentage));
		}
		if (itemsToPrevious > 0) {
			this.previous.set(middleX - 2 * middleX * itemsToPrevious,
					heightByPercentage(previousLinePercentage));
		}
		if (linePercentage > 0) {
			this.current.set(middleX, heightByPercentage(linePercentage));
		}

		// A linePercentage of 0 means this entry has no value, so no dot is drawn here.
		if (linePercentage > 0) {
			canvas.drawCircle(current.x, current.y, connectedDotRadius,
					connectedDotPaint);
			if (itemsToNext > 0) {
				drawLine(canvas, current, next);
			}
			if (itemsToPrevious > 0) {
				drawLine(canvas, previous, current);
			}
		} else if (itemsToNext > 0 && itemsToPrevious > 0) {
			// If there is no value here but there are neighbours on both sides, one straight
			// segment joins them across this slot.
			drawLine(canvas, previous, next);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width always comes from itemWidth, whatever the parent offers; the height stays as
		// super measured it.
		setMeasuredDimension(itemWidth, getMeasuredHeight());
	}

	public void setData(int itemWidth, int linePercentage, int itemsToNext,
			int nextLinePercentage, int itemsToPrevious,
			int previousLinePercentage, final int color) {
		// Only linePercentage is range-checked. The neighbour percentages and item counts are
		// stored as given.
		Preconditions.checkArgument(linePercentage >= 0 && linePercentage <= 100,
				"linePercentage is %s but must be >= 0 and <= 100",
				linePercentage);
		connectedLinePaint.setColor(color);
		connectedDotPaint.setColor(color);
		this.itemsToNext = itemsToNext;
		this.nextLinePercentage = nextLinePercentage;
		this.itemsToPrevious = itemsToPrevious;
		this.previousLinePercentage = previousLinePercentage;
		this.linePercentage = linePercentage;
		// A width change needs a new measure pass. Otherwise a redraw is enough to show the new
		// values and colour.
		if (this.itemWidth != itemWidth) {
			this.itemWidth = itemWidth;
			requestLayout();
		} else {
			invalidate();
		}
	}
}
