/*
 * Holds a view binder and its target fragment and, on each click that passes the debounce of
 * DebouncingOnClickListener, calls showWeightDialog on the target. Rapid repeated taps therefore
 * open the dialog only once.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Opens the weight dialog of the bound fragment on click.
class ShowWeightDialogClickListener extends DebouncingOnClickListener {
    final ProfileFragmentBase$$ViewBinder binder;
    final ProfileFragmentBase target;

    ShowWeightDialogClickListener(ProfileFragmentBase$$ViewBinder binder, ProfileFragmentBase target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.showWeightDialog();
    }
}
