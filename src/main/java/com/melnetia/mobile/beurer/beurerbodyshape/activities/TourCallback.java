/*
 * Callback through which a tour signals that its finish action was clicked.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

public interface TourCallback {
    void tourFinishClicked();
}
