/*
 * Callback that receives a SpecialButton and its checked value after every state change.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

public interface SpecialButton$OnCheckedChangeListener {
    void onCheckedChanged(SpecialButton specialButton, boolean isChecked);
}
