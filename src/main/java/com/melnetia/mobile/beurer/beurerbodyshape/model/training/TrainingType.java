/*
 * Lists the four body areas a training plan can target, each with Android string resource ids for
 * its title and description.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public enum TrainingType {
    FULL_BODY(R.string.training_full_title, R.string.training_full_description),
    TOP_BODY(R.string.training_top_title, R.string.training_top_description),
    MIDDLE_BODY(R.string.training_middle_title, R.string.training_middle_description),
    BOTTOM_BODY(R.string.training_bottom_title, R.string.training_bottom_description);

    private final int title;
    private final int description;

    TrainingType(int title, int description) {
        this.title = title;
        this.description = description;
    }

    public static TrainingType getTrainingTypeByInt(final int type) {
        for (final TrainingType tt : TrainingType.values()) {
            // Lookup is by ordinal, so the int is the declaration position, from FULL_BODY at 0 to
            // BOTTOM_BODY at 3; reordering the constants changes which type a stored int maps to,
            // and an out-of-range value throws AssertionError.
            if (tt.ordinal() == type) {
                return tt;
            }
        }

        throw new AssertionError("getTrainingTypeByInt wants " + type + " but enum does not have this index");
    }

    public int description() {
        return description;
    }

    public int title() {
        return title;
    }
}
