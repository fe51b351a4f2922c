/*
 * Two training levels, each carrying the Android string resource id of its label, read through
 * description().
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public enum Difficulty {
    BEGINNER(R.string.beginner),
    ADVANCED(R.string.advanced);

    private final int description;

    Difficulty(int description) {
        this.description = description;
    }

    public int description() {
        return description;
    }
}
