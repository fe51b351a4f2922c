package com.melnetia.mobile.beurer.beurerbodyshape.views;

/**
 * Font weights of {@link FiraTextView} with their asset files.
 */
public enum FiraTextView$Type {
	LIGHT("FiraSans-Light.ttf"),
	MEDIUM("FiraSans-Medium.ttf");

	final String path;

	FiraTextView$Type(final String path) {
		this.path = path;
	}

}
