/*
 * Contract for setting the action bar title, by resource id or text, and toolbar icons.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.interfaces;

public interface ActionbarSetter {
    void setActionbarTitle(int titleId);
    void setActionbarTitle(String title);
    void setToolbarIcon(int iconRes, int position);
}
