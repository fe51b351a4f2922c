package com.melnetia.mobile.beurer.beurerbodyshape.views;

public interface FiraTextViewCheckable$OnCheckedChangeListener {

	void onCheckedChanged();
}
