package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Flashes a number shown in several text views (whole part, comma, decimals) in a colour and
 * fades it back to the colour the views had.
 */
public class TextFlasher {

    private static final long DURATION_MS = 600;
    private static final int FLASHES = 2;

    private final TextView[] views;
    private final int[] originalColors;
    private ValueAnimator animator;

    private TextFlasher(TextView... views) {
        this.views = views;
        this.originalColors = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            originalColors[i] = views[i].getCurrentTextColor();
        }
    }

    public static TextFlasher of(TextView first, TextView second, TextView third) {
        return new TextFlasher(first, second, third);
    }

    /** Flashes the views in the given colour; a flash still running is cut off first. */
    public void animate(int color) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(FLASHES - 1);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        animator.addUpdateListener(animation -> {
            final float fraction = (float) animation.getAnimatedValue();
            for (int i = 0; i < views.length; i++) {
                views[i].setTextColor((int) evaluator.evaluate(fraction, originalColors[i], color));
            }
        });
        animator.start();
    }

    /** Stops a running flash and gives the views back their own colour. */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(originalColors[i]);
        }
    }
}
