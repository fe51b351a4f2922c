package com.melnetia.mobile.beurer.beurerbodyshape.model;

import com.beurer.connect.bodyshape.R;

public enum Gender {

    FEMALE(R.string.my_profile_gender_female),

    MALE(R.string.my_profile_gender_male);

    public final int label;

    Gender(final int label) {
        this.label = label;
    }
}
