/*
 * Holds a view binder and its target fragment and, on each click that passes the debounce of
 * DebouncingOnClickListener, calls showHeightDialog on the target. Rapid repeated taps therefore
 * open the dialog only once.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Opens the height dialog of the bound fragment on click.
class ShowHeightDialogClickListener extends DebouncingOnClickListener {
    final ProfileFragmentBase$$ViewBinder binder;
    final ProfileFragmentBase target;

    ShowHeightDialogClickListener(ProfileFragmentBase$$ViewBinder binder, ProfileFragmentBase target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.showHeightDialog();
    }
}
