/*
 * Shows a two-button confirmation dialog whose texts come from a Type constant and tells a
 * listener which button was pressed. Either newInstance overload stores the type's name in the
 * arguments, and one of them also sets a target fragment. onAttach picks the listener, and
 * onCreateDialog looks up the four string resources and passes the type back from both button
 * callbacks, so one listener can tell several dialogs apart.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class YesNoDialog extends DialogFragment {

    public static final String TAG = YesNoDialog.class.getSimpleName();
    private static final String NI_TYPE = "niType";
    /**
     * Set in onAttach and used by both button callbacks; it stays null only if neither the target
     * fragment nor the context provides a listener.
     */
    private YesNoListener listener;

    /**
     * Sets the target fragment so that fragment, rather than the host activity, gets the button
     * callbacks.
     */
    public static YesNoDialog newInstance(Fragment targetFragment, Type type) {
        YesNoDialog fragment = YesNoDialog.newInstance(type);
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }

    /**
     * Only the enum name goes into the arguments; onCreateDialog rebuilds the constant with
     * Type.valueOf.
     */
    public static YesNoDialog newInstance(Type type) {
        Bundle arguments = new Bundle();
        arguments.putString(NI_TYPE, type.name());
        YesNoDialog fragment = new YesNoDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the choice dialogs, the target fragment is tried first and the context is used
        // only when no target fragment is set. A wrong type in either place fails the cast.
        try {
            listener = (YesNoListener) getTargetFragment();
            if (listener == null) {
                listener = (YesNoListener) context;
            }
        } catch (ClassCastException e) {
            // The original exception is replaced by one with a fixed message, so its stack trace
            // is not kept.
            throw new ClassCastException("Implement GenericTwoButtonDialogCallback");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Type type = Type.valueOf(getArguments().getString(NI_TYPE));
        String title = getString(type.title);
        String content = getString(type.content);
        String positiveText = getString(type.positive);
        String negativeText = getString(type.negative);

        // Both buttons use one fixed colour resource; no colour is passed in through the
        // arguments.
        final int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        return new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .positiveColor(color)
                .negativeColor(color)
                .onPositive((dialog, which) -> listener.onYes(type))
                .onNegative((dialog, which) -> listener.onNo(type))
                .build();
    }

    public interface YesNoListener {

        void onYes(Type type);

        void onNo(Type type);
    }

    /**
     * Each constant holds four string resource ids in the order title, message, positive button
     * label and negative button label.
     */
    public enum Type {

        ENABLE_BLUETOOTH(
                R.string.bluetooth_dialog_title,
                R.string.bluetooth_message,
                R.string.dialog_ok,
                R.string.bluetooth_no
        ),
        REMOVE_TRACKER(
                R.string.tracker_settings_delete_confirmation_title,
                R.string.tracker_settings_delete_confirmation_content,
                R.string.dialog_ok,
                R.string.cancel),
        REMOVE_WEIGHT_ENTRY(
                R.string.delete_date_confirmation_title,
                R.string.delete_message,
                R.string.delete_dialog_delete,
                R.string.cancel),
        REMOVE_SCALE(
                R.string.scale_delete_title,
                R.string.scale_delete_content,
                R.string.dialog_ok,
                R.string.cancel),
        REMOVE_USER_ON_SCALE(
                R.string.scale_delete_own_user_dialog_title,
                R.string.scale_delete_own_user_dialog_content,
                R.string.dialog_ok,
                R.string.cancel
        ),
        USER_CREATION_FAILED_RETRY(
                R.string.restart_bluetooth_dialog_title,
                R.string.restart_bluetooth_dialog_text,
                R.string.restart_bluetooth_dialog_postive_text,
                R.string.bluetooth_no
        ),
        TRACKER_RESCAN(
                R.string.tracker_no_device_found,
                R.string.tracker_rescan,
                R.string.dialog_ok,
                R.string.tracker_back_to_devices
        ),
        MORE_THAN_ONE_DEVICE(
                R.string.more_than_one_device_title,
                R.string.more_than_one_device_text,
                R.string.re_search,
                R.string.cancel
        ),
        NO_SCALE_FOUND(
                R.string.no_scale_found_title,
                R.string.no_scale_found_content,
                R.string.re_search,
                R.string.cancel
        ),
        LOCATION_PERMISSION(
                R.string.prms_location_dialog_title,
                R.string.prms_location_message,
                R.string.prms_location_ok,
                R.string.prms_location_no
        ),
        LOCATION_ENABLE(
                R.string.location_enable_dialog_title,
                R.string.location_enable_dialog_message,
                R.string.location_enable_dialog_ok,
                R.string.location_enable_dialog_no
        );

        /**
         * These are read directly by onCreateDialog, which passes each to getString, so every
         * value must be a valid string resource id.
         */
        final int title;
        final int content;
        final int positive;
        final int negative;

        Type(int title, int content, int positive, int negative) {
            this.title = title;
            this.content = content;
            this.positive = positive;
            this.negative = negative;
        }
    }
}
