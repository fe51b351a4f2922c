/*
 * Shows a multi-choice list of the seven week days with the given days ticked and reports a
 * changed selection to a listener. newInstance puts the days and colour into the fragment
 * arguments, onAttach finds the listener, and onCreateDialog turns the days into row indices and
 * turns the chosen rows back into days.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WeekDay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainingDayDialog extends DialogFragment {

    private static final String WEEK_DAYS = "WEEK_DAYS";
    private static final String DEFAULT_COLOR = "DEFAULT_COLOR";

    private OnChoiceMadeListener callback;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable value.
     * Keeping the data in the arguments lets it survive the framework recreating the fragment
     * through its no-argument constructor.
     */
    public static TrainingDayDialog newInstance(List<WeekDay> weekDays, int defaultColor) {
        Bundle args = new Bundle();
        args.putSerializable(WEEK_DAYS, new ArrayList<>(weekDays));
        args.putInt(DEFAULT_COLOR, defaultColor);

        TrainingDayDialog fragment = new TrainingDayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity wins; the target fragment is cast only when the activity does not
     * implement the listener, and that cast throws ClassCastException if the fragment doesn't
     * implement it either.
     */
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
        List<WeekDay> selectedDays = (ArrayList<WeekDay>) getArguments().getSerializable(WEEK_DAYS);
        int defaultColor = getArguments().getInt(DEFAULT_COLOR);

        CharSequence[] weekdays = {
                WeekDay.MO.getWeekday(),
                WeekDay.TU.getWeekday(),
                WeekDay.WE.getWeekday(),
                WeekDay.TH.getWeekday(),
                WeekDay.FR.getWeekday(),
                WeekDay.SA.getWeekday(),
                WeekDay.SU.getWeekday()
        };

        assert selectedDays != null;
        Integer[] indices = new Integer[selectedDays.size()];

        int i = 0;
        // Day values are one-based and rows zero-based, so a day whose getValue() is 3 ticks the
        // third row, index 2.
        for (WeekDay weekday : selectedDays) indices[i++] = weekday.getValue() - 1;

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.my_profile_training_days)
                .items(weekdays)
                .positiveText(R.string.set)
                .positiveColor(defaultColor)
                .itemsColor(defaultColor)
                .widgetColor(defaultColor)
                .itemsCallbackMultiChoice(indices, (dialog, which, text) -> {

                    // check for changes
                    if (!Arrays.equals(which, indices)) {
                        // Runs when the returned indices differ from the preselected ones in
                        // length or at any position, because Arrays.equals compares element by
                        // element. Each index is shifted back by one to the value WeekDay.byInt
                        // expects.
                        List<WeekDay> selectedWeekdays = new ArrayList<>(which.length);
                        for (Integer w : which) {
                            selectedWeekdays.add(WeekDay.byInt(w + 1));
                        }

                        callback.onTrainingDaysChosen(selectedWeekdays);

                        return true;
                    } else {
                        return false;
                    }
                })
                .build();
    }

    public interface OnChoiceMadeListener {
        void onTrainingDaysChosen(List<WeekDay> days);
    }
}
