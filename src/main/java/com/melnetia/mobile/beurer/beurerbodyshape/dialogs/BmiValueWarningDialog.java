/*
 * Shows a BMI warning whose title carries the value with one decimal and whose text depends only
 * on which side of 18.5 the value falls. The BMI travels as a fragment argument, and the target
 * fragment set in newInstance receives the OK.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

import java.text.DecimalFormat;

/**
 * Warns that a BMI is in the underweight (18.5 or less) or the obese range; OK reaches the target
 * fragment's {@link BmiWarningCallback}.
 */
public class BmiValueWarningDialog extends DialogFragment {

    public static final String TAG = BmiValueWarningDialog.class.getSimpleName();
    private static final String NI_BMI = "niBmi";

    public static BmiValueWarningDialog newInstance(Fragment callbackFragment, double bmi) {
        Bundle arguments = new Bundle();
        arguments.putDouble(NI_BMI, bmi);
        BmiValueWarningDialog fragment = new BmiValueWarningDialog();
        fragment.setArguments(arguments);
        // The request code 42 is not read by this class. The target fragment must implement
        // BmiWarningCallback, or the cast on OK fails.
        fragment.setTargetFragment(callbackFragment, 42);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DecimalFormat rounds the title value, so 17.26 appears as 17.3.
        double bmi = getArguments().getDouble(NI_BMI);
        final int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        return new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.bmi_warning_title, new DecimalFormat("0.0").format(bmi)))
                .content(bmi <= 18.5 ? R.string.bmi_warning_underweight : R.string.bmi_warning_obese)
                .positiveText(R.string.dialog_ok)
                .positiveColor(color)
                .onPositive((dialog, which) -> ((BmiWarningCallback) getTargetFragment()).onBmiWarningConfirmed())
                .build();
    }

    public interface BmiWarningCallback {
        void onBmiWarningConfirmed();
    }
}
