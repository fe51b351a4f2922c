/*
 * Touch states of SpecialButton: two in-progress pressing states and two settled ones.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

enum SpecialButton$State {
    SELECTING,
    SELECTED,
    UN_SELECTING,
    UN_SELECTED
}
