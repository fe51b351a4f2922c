/*
 * Two genders, each holding in label the string resource id for its profile text.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public enum Gender {

    FEMALE(R.string.my_profile_gender_female),

    MALE(R.string.my_profile_gender_male);

    public final int label;

    Gender(final int label) {
        this.label = label;
    }
}
