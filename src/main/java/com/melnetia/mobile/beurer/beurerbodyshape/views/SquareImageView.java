/*
 * Makes an image view square by letting ImageView measure normally and then forcing the height to
 * equal the measured width.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so a view measured 120px wide becomes 120 by 120 whatever
        // height its layout asked for.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // Set a square layout
    }
}
