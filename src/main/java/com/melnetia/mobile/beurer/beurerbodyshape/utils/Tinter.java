/*
 * Static helpers that colour drawables, seek bars and the status bar; theme resolves a colour
 * resource and tints both seek bar drawables with it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.SeekBar;

/** Colours icons, seek bars and the status bar. */
public final class Tinter {

    private Tinter() {
    }

    public static void tint(Drawable drawable, int color) {
        // mutate keeps the filter off state shared with other drawables loaded from the same
        // resource; SRC_IN keeps only the shape.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor needs API 21, so older devices keep their bar as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void theme(SeekBar seekBar, int colorRes) {
        final int color = ContextCompat.getColor(seekBar.getContext(), colorRes);
        tint(seekBar.getProgressDrawable(), color);
        tint(seekBar.getThumb(), color);
    }
}
