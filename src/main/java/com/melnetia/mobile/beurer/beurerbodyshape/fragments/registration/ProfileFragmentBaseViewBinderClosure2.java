package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Forwards clicks on the next button to the bound fragment.
class ProfileFragmentBaseViewBinderClosure2 extends DebouncingOnClickListener {
    final ProfileFragmentBase$$ViewBinder binder;
    final ProfileFragmentBase target;

    ProfileFragmentBaseViewBinderClosure2(ProfileFragmentBase$$ViewBinder binder, ProfileFragmentBase target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickNextButton();
    }
}
