/*
 * Callback that receives TextSwitch's new 1-based selection, where 0 means none.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

public interface TextSwitch$OnStateChangedListener {
    void onStateChanged(int newState);
}
