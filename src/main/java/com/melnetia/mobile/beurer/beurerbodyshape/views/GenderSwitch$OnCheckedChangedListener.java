package com.melnetia.mobile.beurer.beurerbodyshape.views;

public interface GenderSwitch$OnCheckedChangedListener {

	void onCheckedChanged(GenderSwitch genderSwitch);
}
