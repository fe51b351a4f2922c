/*
 * Shows a one-button message chosen by a Type constant, whose title and content are string
 * resource ids. Both factories store the constant's name as an argument, and onCreateDialog
 * rebuilds it with Type.valueOf, so the type survives the fragment being recreated. The
 * two-argument factory also sets a target fragment that hears OK.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

/**
 * Tells the user something with a single OK button; OK reaches the target fragment's
 * {@link ConfirmDialogCallback} when there is one.
 */
public class ConfirmDialog extends DialogFragment {

    public static final String TAG = ConfirmDialog.class.getSimpleName();
    private static final String NI_TYPE = "niType";

    public static ConfirmDialog newInstance(Fragment targetFragment, Type type) {
        ConfirmDialog fragment = ConfirmDialog.newInstance(type);
        // Request code 42 is not read here. The confirmed message comes back as the Type argument
        // of onConfirm.
        fragment.setTargetFragment(targetFragment, 42);
        return fragment;
    }

    public static ConfirmDialog newInstance(Type type) {
        Bundle arguments = new Bundle();
        arguments.putString(NI_TYPE, type.name());
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // valueOf matches because newInstance wrote the name from type.name(). An argument with
        // any other name would throw IllegalArgumentException.
        final Type type = Type.valueOf(getArguments().getString(NI_TYPE));
        final int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);
        return new MaterialDialog.Builder(getActivity())
                .title(type.title)
                .content(type.content)
                .positiveText(R.string.dialog_ok)
                .positiveColor(color)
                .onPositive((dialog, which) -> {
                    // The instanceof check also covers a missing target. With the one-argument
                    // factory the target is null, the check is false, and nothing is called back.
                    if (getTargetFragment() instanceof ConfirmDialogCallback) {
                        ((ConfirmDialogCallback) getTargetFragment()).onConfirm(type);
                    }
                })
                .build();
    }

    public interface ConfirmDialogCallback {
        void onConfirm(Type type);
    }

    public enum Type {
        MEMORY_FULL(R.string.confirm_memory_full_title, R.string.confirm_memory_full_content),
        BIRTHDAY_CHECK_FAILED(R.string.confirm_birthday_check_failed_title, R.string.confirm_birthday_check_failed_content),
        /**
         * Both new-plan types share a title and differ only in content, so onConfirm has to tell
         * them apart by the constant.
         */
        NEW_PLAN_FROM_TODAY(R.string.confirm_new_plan_title, R.string.confirm_new_plan_from_today),
        NEW_PLAN_FROM_TOMORROW(R.string.confirm_new_plan_title, R.string.confirm_new_plan_from_tomorrow);

        final int title;
        final int content;

        Type(int title, int content) {
            this.title = title;
            this.content = content;
        }
    }
}
