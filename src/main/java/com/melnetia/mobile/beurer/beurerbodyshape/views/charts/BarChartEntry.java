/*
 * Draws one vertical chart bar, either as a stack of circles over a faint rounded backdrop or as
 * one opaque rounded rectangle. setData supplies the width, mode, fill percentage and color.
 * onMeasure forces the view's width to that item width. onDraw derives the circle size from the
 * width and the bar height from the measured height, so width changes need a layout pass but other
 * changes only need a redraw.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;

public class BarChartEntry extends View {

    private final RectF background = new RectF();
    private Mode mode = Mode.BUBBLE_BAR;
    private int linePercentage;

    private final Paint bulletBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bulletPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemWidth;

    public BarChartEntry(Context context) {
        this(context, null);
    }

    public BarChartEntry(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bulletPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is an eighth of the item width, so each circle spans a quarter of it:
        // itemWidth 80 gives radius 10 and diameter 20.
        float radius = itemWidth / 8f;
        float diameter = radius * 2;
        // The filled height is rounded to whole diameters. At 50% of a 400 px height, 200 / 20
        // gives 10 bubbles, and the backdrop below is that many diameters tall, so solid bars are
        // stepped in the same way.
        int amountOfBubbles = Math.round(linePercentage * getMeasuredHeight() / 100f / diameter);

        float center = itemWidth / 2f;
        // The backdrop covers the middle half of the item: with itemWidth 80, center is 40, left
        // 20 and right 60.
        float left = center - center / 2;
        float right = center + center / 2;

        background.set(left, getMeasuredHeight() - diameter * amountOfBubbles, right, getMeasuredHeight());

        // In bubble mode a bar of zero or one bubble is drawn without a backdrop.
        if (mode == Mode.SOLID_BAR || (mode == Mode.BUBBLE_BAR && amountOfBubbles > 1)) {
            canvas.drawRoundRect(background, center, center, bulletBackgroundPaint);
        }

        if (mode == Mode.BUBBLE_BAR) {
            for (int i = 0; i < amountOfBubbles; i++) {
                // Circles stack upward from the bottom edge, with circle i centred i diameters
                // above the lowest one.
                canvas.drawCircle(itemWidth / 2f, getMeasuredHeight() - radius - diameter * i, radius, bulletPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height the parent resolved but replaces the width with itemWidth, which is 0
        // until setData runs.
        setMeasuredDimension(itemWidth, getMeasuredHeight());
    }

    public void setData(final int itemWidth, final Mode mode, final int linePercentage, final int color) {
        Preconditions.checkArgument(itemWidth >= 0);
        Preconditions.checkNotNull(mode);
        Preconditions.checkArgument(linePercentage >= 0 && linePercentage <= 100);
        bulletBackgroundPaint.setColor(color);
        bulletPaint.setColor(color);
        // Alpha is set after setColor because setColor also replaces the paint's alpha.
        bulletBackgroundPaint.setAlpha(mode.backgroundAlpha);
        this.mode = mode;
        this.linePercentage = linePercentage;
        // Only a changed width affects measurement, so only then is a new layout requested.
        if (this.itemWidth != itemWidth) {
            this.itemWidth = itemWidth;
            requestLayout();
        } else {
            invalidate();
        }
    }

    public enum Mode {
        BUBBLE_BAR(51), SOLID_BAR(255);

        /**
         * Backdrop opacity on the 0–255 scale: bubble bars use 51, about 20%, and solid bars are
         * fully opaque.
         */
        final int backgroundAlpha;

        Mode(int alpha) {
            this.backgroundAlpha = alpha;
        }
    }
}
