/*
 * Sizes and places three circular progress views of DashboardActivity on a ring inside the largest
 * square centred in circleContainer. It runs as a global-layout callback, so the measured sizes
 * are available when it reads them. From the square's width it derives one circle diameter and one
 * ring radius, then writes width, height and margins straight into each view's existing
 * FrameLayout params. It then unregisters itself, so it must be registered on circleContainer's
 * ViewTreeObserver, the one it removes itself from.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import timber.log.Timber;

class CircleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DashboardActivity activity;
    final FrameLayout circleContainer;

    private final Rect newBounds;

    CircleLayoutListener(DashboardActivity activity, FrameLayout circleContainer) {
        this.activity = activity;
        this.circleContainer = circleContainer;
        this.newBounds = new Rect();
    }

    /**
     * Left margin of a circle at angle deg on a ring of radius r, with minXY as the square's left
     * edge; cos is negative past 90 degrees, so the circle moves left of centre.
     */
    private int xPos(int deg, int r, int minXY){
        // find circular progress positions
        return minXY+r+(int)Math.round(r*Math.cos(Math.toRadians(deg)));
    }

    /**
     * Top margin; the sine is subtracted because screen y grows downward, which puts 90 degrees at
     * the top of the ring.
     */
    private int yPos(int deg, int r, int minXY){
        return minXY+r-(int)Math.round(r*Math.sin(Math.toRadians(deg)));
    }

    @Override
    public void onGlobalLayout() {
        newBounds.set(0,0,circleContainer.getMeasuredWidth(),circleContainer.getMeasuredHeight());
        int w = newBounds.width();
        int h = newBounds.height();

        // Shrinks the longer side equally at both ends to get a centred square, e.g. 1080x1500
        // gives c=210 and a 1080x1080 square with top 210; an odd difference leaves one extra
        // pixel on that side.
        if (w > h) {
            int c = (w - h) / 2;
            newBounds.inset(c, 0);
        } else if (h > w) {
            int c = (h - w) / 2;
            newBounds.inset(0, c);
        }
        double pixels_overlap = 0.05D;
        // Diameter is half the square's width times 1.05 times sin 60; for width 1080 that is
        // 540*1.05*0.866, which rounds to 491.
        int circleSize = (int) Math.round((newBounds.width() / 4D) * 2D * (1.0D+pixels_overlap) * Math.sin(Math.toRadians(60D)));
        Timber.i("corrected circleSize %s", circleSize);
        FrameLayout.LayoutParams layParamSteps = ((FrameLayout.LayoutParams)activity.circleProgressSteps.getLayoutParams());
        FrameLayout.LayoutParams layParamFood = ((FrameLayout.LayoutParams)activity.circleProgressFood.getLayoutParams());
        FrameLayout.LayoutParams layParamTraining = ((FrameLayout.LayoutParams)activity.circleProgressFitness.getLayoutParams());

        layParamSteps.width = circleSize;
        layParamSteps.height = circleSize;

        layParamFood.width = circleSize;
        layParamFood.height = circleSize;

        layParamTraining.width = circleSize;
        layParamTraining.height = circleSize;

        // Ring radius for the circles' corners: half the square minus half a circle, 540-245=295
        // in the example; minXY uses the height, equals r for a square, and is what yPos receives
        // as its radius.
        int r = newBounds.width()/2 - circleSize/2;
        int minXY = newBounds.height()/2 - circleSize/2;

        int apexXMarginRect = newBounds.left;
        int apexYMarginRect = newBounds.top;

        // Angles 110, 230 and 350 are 120 degrees apart; in the example the steps circle gets left
        // 0+295-101=194 and top 210+295-277=228.
        layParamSteps.leftMargin = xPos(110, r, apexXMarginRect);
        layParamSteps.topMargin = yPos(110, minXY, apexYMarginRect);

        layParamTraining.leftMargin = xPos(230, r, apexXMarginRect);
        layParamTraining.topMargin = yPos(230, minXY, apexYMarginRect);

        layParamFood.leftMargin = xPos(350, r, apexXMarginRect);
        layParamFood.topMargin = yPos(350, minXY, apexYMarginRect);


        // Removing the listener makes the sizing run only on the first layout pass after
        // registration.
        circleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


}
