/*
 * Maps a count of completed tasks, from zero to five, to a fixed set of Android resource ids for a
 * congratulation screen: a title, a normal text and icon, and an extra text and icon.
 * congratulationByTaskDoneAmount is the only lookup, and callers read the public final fields of
 * the returned constant.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public enum Congratulation {
    /**
     * Both icon fields are -1 here rather than a drawable id.
     */
    ZERO(
            R.string.gratulation_title_0,
            R.string.gratulation_text_0,
            -1,
            R.string.gratulation_extra_text_0,
            -1
    ),
    ONE(
            R.string.gratulation_title_20,
            R.string.gratulation_text_20,
            -1,
            R.string.gratulation_extra_text_20,
            R.drawable.gratulation_plant_480dp
    ),
    TWO(
            R.string.gratulation_title_40,
            R.string.gratulation_text_40,
            -1,
            R.string.gratulation_extra_text_40,
            R.drawable.gratulation_plant_480dp
    ),
    THREE(
            R.string.gratulation_title_60,
            R.string.gratulation_text_60,
            -1,
            R.string.gratulation_extra_text_60,
            R.drawable.gratulation_plant_480dp
    ),
    FOUR(
            R.string.gratulation_title_80,
            R.string.gratulation_text_80,
            -1,
            R.string.gratulation_extra_text_80,
            R.drawable.gratulation_plant_480dp
    ),
    FIVE(
            R.string.gratulation_title_100,
            R.string.gratulation_text_100,
            R.drawable.orden,
            R.string.gratulation_extra_text_100,
            R.drawable.gratulation_plant_480dp
    );

    public final int title;
    public final int textNormal;
    /**
     * Holds -1 instead of a drawable id for every constant but FIVE, so code that loads this icon
     * has to handle -1.
     */
    public final int iconNormal;
    public final int textExtra;
    public final int iconExtra;

    Congratulation(final int title, final int textNormal, final int iconNormal, final int textExtra, final int iconExtra) {
        this.title = title;
        this.textNormal = textNormal;
        this.iconNormal = iconNormal;

        this.textExtra = textExtra;
        this.iconExtra = iconExtra;
    }

    public static Congratulation congratulationByTaskDoneAmount(final int tasksDoneAmount) {
        // Each count maps to the constant in the same position; any value outside 0 to 5,
        // including negatives, throws IllegalArgumentException, so a caller with a larger count
        // must cap it at 5 first.
        switch (tasksDoneAmount) {
            case 0:
                return ZERO;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            default:
                throw new IllegalArgumentException("Illegal amount of tasksDone=" + tasksDoneAmount);
        }
    }
}
