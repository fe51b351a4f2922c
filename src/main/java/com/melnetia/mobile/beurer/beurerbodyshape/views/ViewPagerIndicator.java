/*
 * Draws a row of equal dots as a page indicator, with one dot in the selected colour. onMeasure
 * makes the view bubbleSize high and wide enough for every dot, with a one-dot gap between
 * neighbours. onDraw walks a translated canvas across those same positions.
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
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

public class ViewPagerIndicator extends View {

    /**
     * Dot diameter and gap width in pixels, from the first styled attribute or 4dp.
     */
    private final int bubbleSize;
    private final Paint selectedBubblePaint;
    private final Paint unselectedBubblePaint;

    /**
     * Stays 3 until setAmountOfBubbles is called.
     */
    private int amountOfBubbles = 3;
    /**
     * Starts at 0, so the first dot is highlighted; a position outside 0 to amountOfBubbles-1
     * highlights none.
     */
    private int selectedBubble;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Get the view parameters
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, defStyleAttr, 0);
        bubbleSize = styledAttributes.getDimensionPixelSize(0, ViewMeasurement.dpToPxRounded(4, context));
        styledAttributes.recycle();

        selectedBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedBubblePaint.setColor(ContextCompat.getColor(context, R.color.view_pager_indicator_selected));

        unselectedBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedBubblePaint.setColor(ContextCompat.getColor(context, R.color.view_pager_indicator_unselected));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the height; start at the center of the first bubble
        int r = getMeasuredHeight() / 2;
        // Each step of 2×bubbleSize moves one diameter plus one gap: with bubbleSize 4 and three
        // dots, centres fall at x 2, 10 and 18 inside a 20px width.
        canvas.translate(r, r);

        for (int i = 0; i < amountOfBubbles; i++) {
            canvas.drawCircle(0, 0, r, i == selectedBubble ? selectedBubblePaint : unselectedBubblePaint);
            canvas.translate(bubbleSize*2, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;

        // One dot or fewer still reserves one dot's width, and zero dots draw nothing.
        if (amountOfBubbles <= 1) {
            width = bubbleSize;
        }
        else {
            int numberOfBubbleDiameters = amountOfBubbles;
            int numberOfSpaces = amountOfBubbles-1;
            // n diameters plus n-1 gaps equals bubbleSize×(2n-1), so three dots give 4×5 = 20; the
            // parent's measure specs are ignored.
            width = (bubbleSize*numberOfBubbleDiameters) + (bubbleSize*numberOfSpaces);
        }

        setMeasuredDimension(width, bubbleSize);
    }

    public void setAmountOfBubbles(int amountOfBubbles) {
        this.amountOfBubbles = amountOfBubbles;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selectedBubble = position;
        invalidate();
    }
}
