/*
 * Builds a date-picker dialog from values stored by newInstance and hands the picked date to a
 * listener resolved in onAttach. newInstance writes the initial date, the latest allowed date and
 * a button color into the argument bundle, and onCreateDialog reads them back, so the dialog
 * depends on being created through newInstance. The listener is the target fragment when one was
 * set, otherwise the host context. Either must implement OnDateChosenListener, or the cast in
 * onAttach throws ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

import org.joda.time.LocalDate;

/**
 * Picks a date up to a latest one. The chosen date goes to the target fragment, or else to the
 * activity, as an {@link OnDateChosenListener}.
 */
public class EditDateDialog extends DialogFragment {

    public static final String TAG = EditDateDialog.class.getSimpleName();
    private static final String NI_DATE = "niDate";
    private static final String NI_MAX_DATE = "niMaxDate";
    private static final String NI_COLOR = "niColor";

    private OnDateChosenListener listener;

    public static EditDateDialog newInstance(Fragment targetFragment, LocalDate date, LocalDate maxDate, int color) {
        EditDateDialog fragment = EditDateDialog.newInstance(date, maxDate, color);
        // Setting a target makes onAttach choose this fragment as the listener instead of the
        // activity.
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }

    public static EditDateDialog newInstance(LocalDate date, LocalDate maxDate, int color) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(NI_DATE, date);
        arguments.putSerializable(NI_MAX_DATE, maxDate);
        arguments.putInt(NI_COLOR, color);
        EditDateDialog fragment = new EditDateDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnDateChosenListener) (getTargetFragment() != null ? getTargetFragment() : context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The values come from the argument bundle rather than fields, so they are available again
        // when the fragment is recreated.
        LocalDate date = (LocalDate) getArguments().getSerializable(NI_DATE);
        LocalDate maxDate = (LocalDate) getArguments().getSerializable(NI_MAX_DATE);
        int color = getArguments().getInt(NI_COLOR);

        final DatePicker picker = new DatePicker(getContext());
        // setMaxDate takes milliseconds, and using the last millisecond of maxDate (start of the
        // following day minus 1) keeps maxDate itself selectable. For a maxDate on the 10th, the
        // limit is 23:59:59.999 on the 10th in the default time zone.
        picker.setMaxDate(maxDate.plusDays(1).toDateTimeAtStartOfDay().getMillis() - 1);
        // DatePicker months are zero-based while Joda months run 1 to 12, hence the -1 here and
        // the +1 when the date is read back. The null listener means nothing happens on each
        // change, and the value is read only on the positive button.
        picker.init(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth(), null);

        // Only the positive button reports a date, and cancelling produces no callback.
        return new MaterialDialog.Builder(getActivity())
                .customView(picker, false)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.cancel)
                .positiveColor(color)
                .negativeColor(color)
                .onPositive((dialog, which) -> listener.onDateChosen(
                        new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth())))
                .build();
    }

    /**
     * Implemented by the receiver of the date: the target fragment if one was set, otherwise the
     * host activity.
     */
    public interface OnDateChosenListener {
        void onDateChosen(LocalDate date);
    }
}
