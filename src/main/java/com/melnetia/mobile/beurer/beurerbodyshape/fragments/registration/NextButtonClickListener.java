/*
 * Holds a view binder and its target fragment and, on each click that passes the debounce of
 * DebouncingOnClickListener, calls onClickNextButton on the target. Rapid repeated taps therefore
 * trigger the handler only once.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Forwards clicks on the next button to the bound fragment.
class NextButtonClickListener extends DebouncingOnClickListener {
    final ProfileFragmentBase$$ViewBinder binder;
    final ProfileFragmentBase target;

    NextButtonClickListener(ProfileFragmentBase$$ViewBinder binder, ProfileFragmentBase target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickNextButton();
    }
}
