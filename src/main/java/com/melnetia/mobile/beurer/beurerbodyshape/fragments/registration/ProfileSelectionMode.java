/*
 * Lists four profile selection modes: TRACKER, SCALE, BOTH, NONE.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

public enum  ProfileSelectionMode {
		TRACKER, SCALE, BOTH, NONE
}
