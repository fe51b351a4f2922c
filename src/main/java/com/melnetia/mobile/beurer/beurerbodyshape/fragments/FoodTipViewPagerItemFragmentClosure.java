/*
 * Empty package-private class with no members or behavior.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

class FoodTipViewPagerItemFragmentClosure {}
