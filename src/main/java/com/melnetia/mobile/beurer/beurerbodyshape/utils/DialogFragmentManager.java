package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;

import com.google.common.base.Preconditions;

import timber.log.Timber;

public class DialogFragmentManager {

    private final FragmentManager fm;

    public DialogFragmentManager(FragmentManager fm) {
        Preconditions.checkNotNull(fm);
        this.fm = fm;
    }

    private DialogFragment dialogFragmentByTag(String tag) {
        Preconditions.checkNotNull(tag);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /**
     * Checks whether a Dialog is showing
     *
     * @param tag the tag to check for showing
     * @return true if a dialog with the specified tag is showing, otherwise false
     */
    public boolean dialogIsShowing(String tag) {
        Timber.i("dialogIsShowing for tag %s", tag);
        Preconditions.checkNotNull(tag);
        final DialogFragment datePickerFragment = dialogFragmentByTag(tag);
        Timber.i("DialogFragment found %s", datePickerFragment);
        if (datePickerFragment != null) {
            Timber.i("DialogFragment is added %b and visible %b", datePickerFragment.isAdded(), datePickerFragment.isVisible());
        }
        return (!(datePickerFragment == null || !datePickerFragment.isAdded()));
    }

    /**
     * Dismiosses a dialog that is associated with the tag.
     * If no dialog is associated with the tag, nothing happens.
     *
     * @param tag the tag of the dialog that should be dismissed
     */
    public void dismissDialogFragmentByTag(String tag) {
        Preconditions.checkNotNull(tag);
        Timber.i("dismissDialogFragmentByTag with tag=%s", tag);
        final DialogFragment datePickerFragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (datePickerFragment != null) {
            Timber.i("Successfully dismissed fragment %s", datePickerFragment);
            datePickerFragment.dismiss();
        }
    }

    public void showDialogWithTag(DialogFragment fragment, String tag) {
        Preconditions.checkNotNull(fragment);
        Preconditions.checkNotNull(tag);
        fragment.show(fm, tag);
    }

    public void showIfNotShowing(DialogFragment dialogFragment, String tag) {
        if (!dialogIsShowing(tag)) {
            dismissDialogFragmentByTag(tag);
            showDialogWithTag(dialogFragment, tag);
        }
    }

}
