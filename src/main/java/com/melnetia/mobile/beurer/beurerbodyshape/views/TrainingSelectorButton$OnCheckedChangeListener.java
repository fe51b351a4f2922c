/*
 * Callback told which TrainingSelectorButton changed; the new value comes from isChecked.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

public interface TrainingSelectorButton$OnCheckedChangeListener {
    void onCheckedChanged(TrainingSelectorButton trainingSelectorButton);
}
