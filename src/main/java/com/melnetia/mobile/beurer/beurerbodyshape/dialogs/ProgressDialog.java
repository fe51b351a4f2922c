/*
 * Shows a modal indeterminate progress dialog whose title, text and cancelability come from a Type
 * constant. newInstance stores the constant's name in the arguments, and onCreateDialog resolves
 * it with valueOf, so the dialog can be rebuilt from its arguments after recreation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ProgressDialog extends DialogFragment {

    public static final String TAG =  ProgressDialog.class.getSimpleName();

    /**
     * Argument key holding the Type constant's name.
     */
    private static final String NI_TYPE = "niType";


    /**
     * Each constant bundles a title string resource, a content string resource and whether the
     * user may dismiss the dialog; every constant listed passes false.
     */
    public static enum Type {
        ENABLE_BLUETOOTH(R.string.activating_bluetooth_dialog_title, R.string.activating_bluetooth_dialog_text, false),
        ASSIGNING_UNKOWN_MEASUREMENTS(R.string.unkown_measurements_work_title, R.string.unkown_measurements_work_content, false),
        DELETE_USER_ON_SCALE(R.string.deleting_user_title, R.string.deleting_user_content, false),
        SEARCH_SCALE(R.string.please_wait, R.string.please_wait_explanation, false),
        CREATE_USER(R.string.create_user_dialog_title, R.string.create_user_dialog_content, false),
        ;

        final int title, content;
        final boolean cancelable;

        Type(int title, int content, boolean cancelable) {
            this.title = title;
            this.content = content;
            this.cancelable = cancelable;
        }
    }

    public static ProgressDialog newInstance(Type type) {
        ProgressDialog d = new ProgressDialog();
        Bundle args = new Bundle();
        // Storing the name rather than the enum object keeps the Bundle to plain strings; a null
        // type throws here.
        args.putString(NI_TYPE, type.name());
        d.setArguments(args);
        return d;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // valueOf throws if the stored name no longer matches a constant.
        Type type = Type.valueOf(getArguments().getString(NI_TYPE));
        String title = getString(type.title);
        String content = getString(type.content);
        boolean cancelable = type.cancelable;
        int color = ContextCompat.getColor(getContext(), R.color.beurer_brown_dark);


        return new MaterialDialog.Builder(getContext())
                .title(title)
                .content(content)
                .itemsColor(color)
                .widgetColor(color)
                .cancelable(cancelable)
                .progress(true, 0)
                .build();


    }

}
