/*
 * Shows a 24-hour time picker preset to the time passed to newInstance and reports the picked hour
 * and minute to the host activity when the positive button is pressed. The time travels through
 * the argument bundle, so onCreateDialog depends on newInstance having stored it. No target
 * fragment is consulted: the context given to onAttach must implement OnTimeChosenListener, or the
 * cast throws ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

import org.joda.time.LocalTime;

/**
 * Picks a time of day on a 24-hour clock; the chosen time goes to the activity as an
 * {@link OnTimeChosenListener}.
 */
public class EditTimeDialog extends DialogFragment {

    public static final String TAG = EditTimeDialog.class.getSimpleName();
    private static final String NI_TIME = "niTime";

    private OnTimeChosenListener listener;

    public static EditTimeDialog newInstance(LocalTime time) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(NI_TIME, time);
        EditTimeDialog fragment = new EditTimeDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnTimeChosenListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LocalTime time = (LocalTime) getArguments().getSerializable(NI_TIME);

        final TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        // Only hour and minute reach the picker, and the result is rebuilt from those two, so
        // seconds are dropped: 07:30:45 comes back as 07:30.
        picker.setCurrentHour(time.getHourOfDay());
        picker.setCurrentMinute(time.getMinuteOfHour());

        return new MaterialDialog.Builder(getActivity())
                .customView(picker, false)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> listener.onTimeChosen(new LocalTime(picker.getCurrentHour(), picker.getCurrentMinute())))
                .build();
    }

    /**
     * Implemented by the host activity that shows this dialog.
     */
    public interface OnTimeChosenListener {
        void onTimeChosen(LocalTime time);
    }
}
