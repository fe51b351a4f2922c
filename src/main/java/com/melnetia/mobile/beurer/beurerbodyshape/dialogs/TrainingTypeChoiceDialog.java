/*
 * Shows a single-choice list of the four training types with the current type checked and hands a
 * different pick to a listener. newInstance stores the type and colour in the arguments and sets
 * the target fragment, onAttach prefers the host activity as listener, and onCreateDialog maps
 * between enum ordinals and row positions.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;

public class TrainingTypeChoiceDialog extends DialogFragment {

    private static final String TRAINING_TYPE = "TRAINING_TYPE";
    private static final String DEFAULT_COLOR = "DEFAULT_COLOR";

    private OnChoiceMadeListener callback;

    /**
     * The target fragment is set here so that onAttach can still find a listener when the host
     * activity does not implement OnChoiceMadeListener.
     */
    public static TrainingTypeChoiceDialog newInstance(Fragment targetFragment, TrainingType trainingType, int defaultColor) {
        Bundle args = new Bundle();
        args.putString(TRAINING_TYPE, trainingType.name());
        args.putInt(DEFAULT_COLOR, defaultColor);

        TrainingTypeChoiceDialog fragment = new TrainingTypeChoiceDialog();
        fragment.setTargetFragment(targetFragment, 42);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChoiceMadeListener) {
            this.callback = (OnChoiceMadeListener) context;
        } else {
            this.callback = (OnChoiceMadeListener) getTargetFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TrainingType trainingType = TrainingType.valueOf(getArguments().getString(TRAINING_TYPE));
        int defaultColor = getArguments().getInt(DEFAULT_COLOR);

        // The enum ordinal is the checked row, so ordinal 2 checks the third label; the labels
        // array keeps the same order.
        int initPos = trainingType.ordinal();

        CharSequence[] trainingTypeNames = {
                getString(TrainingType.FULL_BODY.title()),
                getString(TrainingType.TOP_BODY.title()),
                getString(TrainingType.MIDDLE_BODY.title()),
                getString(TrainingType.BOTTOM_BODY.title())
        };

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.workouts)
                .items(trainingTypeNames)
                .itemsColor(defaultColor)
                .widgetColor(defaultColor)
                .positiveText(R.string.dialog_ok)
                .positiveColor(defaultColor)
                .itemsCallbackSingleChoice(initPos, (dialog, view, which, text) -> {
                    // check for changes
                    if (which != initPos) {
                        // The row index goes straight to getTrainingTypeByInt, so row 3, the
                        // fourth label, is turned into a type by that lookup. Choosing the row
                        // that was already checked reports nothing and returns false.
                        callback.onTrainingTypeChosen(TrainingType.getTrainingTypeByInt(which));
                        return true;
                    } else {
                        return false;
                    }
                })
                .build();
    }

    public interface OnChoiceMadeListener {
        void onTrainingTypeChosen(TrainingType trainingType);
    }
}
