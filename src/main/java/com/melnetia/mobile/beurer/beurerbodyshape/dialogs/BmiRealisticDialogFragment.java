/*
 * Works out the average weekly weight change a goal needs and shows one of two messages with that
 * pace. newInstance stores the start weight, goal weight and weeks as arguments. onCreateDialog
 * injects CommonStorage, derives the pace with kilogramsPerWeek and formats it with one decimal
 * through the stored weight unit. It then picks the text by comparing the pace with
 * REALISTIC_KILOGRAMS_PER_WEEK.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * Says whether a weight goal is realistic in the chosen number of weeks: up to one kilogram a week,
 * lost or gained, is. OK reaches the target fragment's {@link RealisticMessageConfirmedListener};
 * an unrealistic goal can also be taken back.
 */
public class BmiRealisticDialogFragment extends DialogFragment {

    public static final String TAG = BmiRealisticDialogFragment.class.getSimpleName();
    static final double REALISTIC_KILOGRAMS_PER_WEEK = 1.0;
    private static final String NI_START_WEIGHT = "niStartWeight";
    private static final String NI_GOAL_WEIGHT = "niGoalWeight";
    private static final String NI_WEEKS = "niWeeks";

    @Inject CommonStorage commonStorage;

    /**
     * No target fragment is set here. The caller must call setTargetFragment with a fragment that
     * implements RealisticMessageConfirmedListener, or the cast on OK fails.
     */
    public static BmiRealisticDialogFragment newInstance(double startWeight, double goalWeight, int weeks) {
        Bundle arguments = new Bundle();
        arguments.putDouble(NI_START_WEIGHT, startWeight);
        arguments.putDouble(NI_GOAL_WEIGHT, goalWeight);
        arguments.putInt(NI_WEEKS, weeks);
        BmiRealisticDialogFragment fragment = new BmiRealisticDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Direction is ignored: 80 to 74 kg over 8 weeks gives 6 / 8 = 0.75, and 80 to 86 gives the
     * same. The int weeks is widened to double, so 0 weeks gives Infinity, or NaN when the weights
     * match; neither passes the <= check, so both show the unrealistic text.
     */
    static double kilogramsPerWeek(double startWeight, double goalWeight, int weeks) {
        return Math.abs(goalWeight - startWeight) / weeks;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must come before commonStorage is read below.
        App.component().inject(this);

        double kilogramsPerWeek = kilogramsPerWeek(getArguments().getDouble(NI_START_WEIGHT),
                getArguments().getDouble(NI_GOAL_WEIGHT), getArguments().getInt(NI_WEEKS));
        String pace = commonStorage.getWeightUnit().getWeightText(kilogramsPerWeek, new DecimalFormat("0.0"), getContext());
        final int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(R.string.bmi_realistic_title)
                .positiveText(R.string.dialog_ok)
                .positiveColor(color)
                .onPositive((dialog, which) -> ((RealisticMessageConfirmedListener) getTargetFragment()).onRealisticMessageConfirmed());
        // Exactly 1.0 kg a week still counts as realistic. Only the unrealistic case adds Cancel,
        // which has no callback, so the listener hears only OK.
        if (kilogramsPerWeek <= REALISTIC_KILOGRAMS_PER_WEEK) {
            builder.content(getString(R.string.bmi_realistic_goal, pace));
        } else {
            builder.content(getString(R.string.bmi_unrealistic_goal, pace))
                    .negativeText(R.string.cancel)
                    .negativeColor(color);
        }
        return builder.build();
    }

    public interface RealisticMessageConfirmedListener {
        void onRealisticMessageConfirmed();
    }
}
