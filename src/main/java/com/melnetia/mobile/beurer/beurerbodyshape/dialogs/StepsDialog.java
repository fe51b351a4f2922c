/*
 * Offers a step-count goal from 1,000 to 20,000 in steps of 500 on a number picker, and reports
 * the chosen count. Picker values 1..39 are used as indices into a list of formatted labels;
 * newInstance stores the default and colour, and on "set" the index is turned back into steps.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

import java.text.NumberFormat;

public class StepsDialog extends DialogFragment {

    public static final String TAG = StepsDialog.class.getSimpleName();

    public static interface OnStepsChosenListener {
        void onStepsChosen(int steps);
    }

    /**
     * The activity takes precedence; if it does not implement the listener, the target fragment is
     * cast, and that cast must succeed.
     */
    private OnStepsChosenListener callback() {
        return getActivity() instanceof OnStepsChosenListener ?
                (OnStepsChosenListener) getActivity() :
                (OnStepsChosenListener) getTargetFragment();
    }

    private static final String COLOR = "color";

    private static final String DEFAULT_STEPS = "DEFAULT_STEPS";

    /**
     * For (1000, 20000, 500), size is 38, so 39 labels are built, from 1,000 to 20,000, formatted
     * for the default locale.
     */
    private static String[] getArrayWithSteps(int from, int to, int step) {
        int size = (to - from) / step;

        String[] list = new String[size + 1];
        for (int i = 0; i <= size; ++i) {
            list[i] = NumberFormat.getInstance().format(from + step * i);
        }
        return list;
    }

    public static StepsDialog newInstance(Fragment target, int defaultSteps, int color) {
        Bundle b = new Bundle();
        b.putInt(DEFAULT_STEPS, defaultSteps);
        b.putInt(COLOR, color);
        StepsDialog stepsDialog = new StepsDialog();
        stepsDialog.setTargetFragment(target, 42);
        stepsDialog.setArguments(b);
        return stepsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int defaultSteps = getArguments().getInt(DEFAULT_STEPS);
        int color = getArguments().getInt(COLOR);

        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(1);
        picker.setMaxValue(39);
        picker.setDisplayedValues(getArrayWithSteps(1000, 20000, 500));
        // Maps steps to a picker value: 7500 gives (6500 / 500) + 1 = 14, and the label at index
        // 13 reads 7,500.
        picker.setValue(((defaultSteps - 1000) / 500) + 1);
        // Blocking descendant focus keeps the picker's text field from opening a keyboard for
        // editing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.activity_steps)
                .positiveText(R.string.set)
                .negativeText(R.string.cancel)
                .positiveColor(color)
                .negativeColor(color)
                .customView(picker, true)
                .onPositive((dialog, which) -> {
                    // Reverses the label mapping: value v shows 1000 + 500 * (v - 1), which equals
                    // (v + 1) * 500, so 14 gives 7500.
                    int newValue = (picker.getValue() + 1) * 500;
                    callback().onStepsChosen(newValue);
                })
                .build();
    }
}
