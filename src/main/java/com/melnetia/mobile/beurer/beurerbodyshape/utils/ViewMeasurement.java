/*
 * Static unit conversions and text measurements based on the display metrics of the given context
 * or resources.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;

/** Converts dp and sp to pixels and measures text for the views that draw themselves. */
public final class ViewMeasurement {

    private ViewMeasurement() {
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by the display density: at density 2.0, 12 dp gives 24.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxRounded(int dp, Context context) {
        return Math.round(dpToPx(dp, context));
    }

    public static float sp2px(Resources resources, int sp) {
        // Unlike dp, sp also follows the user's font scale setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static int getTextWidth(TextPaint paint, String text) {
        return Math.round(paint.measureText(text));
    }

    public static int getTextHeight(TextPaint paint, String text) {
        final Rect bounds = new Rect();
        // The bounds hug the glyphs actually drawn, so "ace" measures shorter than "Ag" at the
        // same text size.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
