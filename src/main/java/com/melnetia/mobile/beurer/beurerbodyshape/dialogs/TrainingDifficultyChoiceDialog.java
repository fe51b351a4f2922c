/*
 * Shows a single-choice list of the two difficulty levels with the current one checked and reports
 * a different pick to a listener. newInstance stores the difficulty and colour in the fragment
 * arguments, onAttach takes the listener from the host activity or else the target fragment, and
 * onCreateDialog rebuilds the choice from the arguments.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;

public class TrainingDifficultyChoiceDialog extends DialogFragment {

    public static final String TAG = TrainingDifficultyChoiceDialog.class.getSimpleName();
    private static final String TRAINING_DIFFICULTY = "TRAINING_DIFFICULTY";
    private static final String DEFAULT_COLOR = "DEFAULT_COLOR";

    private OnChoiceMadeListener callback;

    /**
     * The enum is stored by name() and read back with Difficulty.valueOf, so the name must stay a
     * valid constant between creating and showing the dialog.
     */
    public static TrainingDifficultyChoiceDialog newInstance(Difficulty difficulty, int defaultColor) {
        Bundle args = new Bundle();
        args.putString(TRAINING_DIFFICULTY, difficulty.name());
        args.putInt(DEFAULT_COLOR, defaultColor);

        TrainingDifficultyChoiceDialog fragment = new TrainingDifficultyChoiceDialog();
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
        Difficulty trainingDifficulty = Difficulty.valueOf(getArguments().getString(TRAINING_DIFFICULTY));
        int defaultColor = getArguments().getInt(DEFAULT_COLOR);

        // The checked row is the enum's ordinal, so ordinal 1 checks the second row; this holds
        // only while the enum order matches the two labels below.
        int initPos = trainingDifficulty.ordinal();

        CharSequence[] difficulties = {
                getString(Difficulty.BEGINNER.description()),
                getString(Difficulty.ADVANCED.description())
        };

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.my_profile_level_of_difficulty)
                .items(difficulties)
                .itemsColor(defaultColor)
                .widgetColor(defaultColor)
                .positiveText(R.string.dialog_ok)
                .positiveColor(defaultColor)
                .itemsCallbackSingleChoice(initPos, (dialog, view, which, text) -> {
                    // check for changes
                    if (which != initPos) {
                        // Row 0 maps to BEGINNER and any other row to ADVANCED, mirroring the
                        // order of the labels array.
                        Difficulty newDifficulty = which == 0 ? Difficulty.BEGINNER : Difficulty.ADVANCED;
                        callback.onTrainingDifficultyChosen(newDifficulty);
                        // Returns true only after a different level has been reported; picking the
                        // already checked row returns false without calling the listener.
                        return true;
                    } else {
                        return false;
                    }
                })
                .build();
    }

    public interface OnChoiceMadeListener {
        void onTrainingDifficultyChosen(Difficulty difficulty);
    }
}
