/*
 * Builds a dialog that lets the user pick a length (body height or walking stride) in centimetres
 * or in feet and inches, depending on the unit read from CommonStorage, and reports the result in
 * centimetres. newInstance stores the mode and default in the argument Bundle, and onCreateDialog
 * reads them back to set the picker ranges and title. On "set", the chosen value goes to the
 * hosting activity if it implements OnLengthChosenListener, otherwise to the target fragment.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import timber.log.Timber;

import javax.inject.Inject;

public class LengthDialogFragment extends DialogFragment {

    public static final String TAG =  LengthDialogFragment.class.getSimpleName();

    /**
     * Argument keys shared by newInstance and onCreateDialog; the mode is stored by enum name and
     * the default length in centimetres.
     */
    private static final String NI_MODE = "niMode";
    private static final String NI_DEFAULT_LEGTH = "niDefaultLength";

    /**
     * Filled by the constructor's injection and read in onCreateDialog for the display unit.
     */
    @Inject
    CommonStorage commonStorage;

    /**
     * Each mode picks its own centimetre range and dialog title in onCreateDialog.
     */
    public static enum Mode {
        HEIGHT, WALK_STRIDE
    }

    /**
     * Always receives centimetres, even when the user picked feet and inches.
     */
    public interface OnLengthChosenListener {
        void onLengthChosen(int cm);
    }

    public LengthDialogFragment() {
        // Injecting in the no-argument constructor means a fragment recreated from saved state
        // also has commonStorage before onCreateDialog runs.
        App.component().inject(this);
    }

    public static LengthDialogFragment newInstance(Fragment target, Mode mode, int defaultLength) {
        LengthDialogFragment f = newInstance(mode, defaultLength);
        // The target fragment is the fallback receiver when the activity does not implement the
        // listener.
        f.setTargetFragment(target, 42);
        return f;
    }

    public static LengthDialogFragment newInstance(Mode mode, int defaultLength) {
        // A null mode fails here rather than at mode.name().
        Preconditions.checkNotNull(mode);
        Bundle bundle = new Bundle();
        bundle.putString(NI_MODE, mode.name());
        bundle.putInt(NI_DEFAULT_LEGTH, defaultLength);
        LengthDialogFragment heightDialog = new LengthDialogFragment();
        heightDialog.setArguments(bundle);
        return heightDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_height_picker, null, false);
        boolean callbackAtActivity = getActivity() instanceof OnLengthChosenListener;
        boolean callbackAtFragment = getTargetFragment() != null && getTargetFragment() instanceof OnLengthChosenListener;

        // Throws IllegalArgumentException when neither the activity nor the target fragment can
        // take the result, before any view setup.
        Preconditions.checkArgument(callbackAtActivity || callbackAtFragment, "Either the fragment or the activity must implement %s", OnLengthChosenListener.class.getSimpleName());

        final NumberPicker leftPicker =  (NumberPicker) contentView.findViewById(R.id.leftPicker);
        final TextView leftText = (TextView) contentView.findViewById(R.id.leftPickerText);
        final NumberPicker rightPicker = (NumberPicker) contentView.findViewById(R.id.rightPicker);
        final TextView rightText = (TextView) contentView.findViewById(R.id.rightPickerText);

        Localizer.HeightUnit unit = commonStorage.getHeightUnit();
        // The default is always in centimetres, whichever unit is shown.
        int defaultLength = getArguments().getInt(NI_DEFAULT_LEGTH);
        int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        Mode mode = Mode.valueOf(getArguments().getString(NI_MODE));

        String title;
        int minCm, maxCm;
        switch (mode) {
            // Ranges in centimetres: HEIGHT 40..220, WALK_STRIDE 20..150; feet mode derives its
            // bounds from these.
            case HEIGHT: minCm = 40; maxCm = 220; title = getString(R.string.height_dialog_title); break;
            case WALK_STRIDE: minCm = 20; maxCm = 150; title = getString(R.string.tracker_settings_step_length); break;
            // Only reached if a Mode constant is added without a range here.
            default: throw new InternalError("Not implemented mode="+ mode);
        }


        // Config pickers
        if (unit == Localizer.HeightUnit.CENTIMETER) {
            // Init values
            rightPicker.setVisibility(View.GONE);
            // Centimetre mode uses just the left picker, so the inch picker and label are hidden.
            rightText.setVisibility(View.GONE);
            leftText.setText(R.string.centimeter_short);
            leftPicker.setMinValue(minCm);
            leftPicker.setMaxValue(maxCm);
            leftPicker.setValue(defaultLength);
        }
        else if (unit == Localizer.HeightUnit.FEET) {
            // Init values
            leftText.setText(R.string.feet_short);
            rightText.setText(R.string.inch_short);
            // Each array is read as {feet, inches}; feet bound the left picker and the inch part
            // clips the right picker at the extremes.
            int[] minFeetInch = Localizer.cmToFeetInch(minCm);
            int[] maxFeetInch = Localizer.cmToFeetInch(maxCm);
            leftPicker.setMinValue(minFeetInch[0]);
            leftPicker.setMaxValue(maxFeetInch[0]);
            // The inch picker starts at 0..11; its bounds are narrowed only at the lowest and
            // highest feet values.
            rightPicker.setMaxValue(11);

            // Register Change Listener
            leftPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (newVal == maxFeetInch[0]) { // Highest value
                    rightPicker.setMinValue(0);
                    rightPicker.setMaxValue(maxFeetInch[1]);
                }
                else if (newVal == minFeetInch[0]) { // Lowest value
                    rightPicker.setMinValue(minFeetInch[1]);
                    rightPicker.setMaxValue(11);
                }
                else {
                    rightPicker.setMinValue(0);
                    rightPicker.setMaxValue(11);
                }
            });

            // Init default value
            int[] defaultFeetInch = Localizer.cmToFeetInch(defaultLength);
            leftPicker.setValue(defaultFeetInch[0]);
            // Setting the value in code does not fire the change listener, so the inch bounds for
            // the default are applied here by hand, before the inch value is set.
            if (leftPicker.getValue() == maxFeetInch[0]) rightPicker.setMaxValue(maxFeetInch[1]);
            else if (leftPicker.getValue() == minFeetInch[0]) rightPicker.setMinValue(minFeetInch[1]);
            rightPicker.setValue(defaultFeetInch[1]);

            Timber.v("Converted cm=" + defaultLength +  " to "+ defaultFeetInch[0] + "`" + defaultFeetInch[1] + "``");
        }
        else {
            throw new AssertionError("Not implemented unit="+ unit);
        }

        return new MaterialDialog.Builder(getContext())
                .title(title)
                .positiveText(R.string.set)
                .negativeText(R.string.cancel)
                .positiveColor(color)
                .negativeColor(color)
                .customView(contentView, true)
                .onPositive(
                        (dialog, which) -> {

                            // The activity takes precedence when both it and the target fragment
                            // implement the listener.
                            OnLengthChosenListener callback = (OnLengthChosenListener) (callbackAtActivity ? getActivity() : getTargetFragment());

                            if (unit == Localizer.HeightUnit.CENTIMETER) {
                                callback.onLengthChosen(leftPicker.getValue());
                            }
                            else {
                                // The two picker values are turned back into centimetres, so the
                                // listener never sees feet or inches.
                                callback.onLengthChosen(Localizer.feetInchToCm(leftPicker.getValue(), rightPicker.getValue()));
                            }

                        }).build();
    }

}
