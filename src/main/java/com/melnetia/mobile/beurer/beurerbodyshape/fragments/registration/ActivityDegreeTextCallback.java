/*
 * Routes ActivityDegreeResolver callbacks into a ProfileFragmentBase. The chosen degree is written
 * to the fragment's common storage, while the title and description go straight into two of the
 * fragment's text views. Because those fields are read directly, the views must be bound before
 * the resolver calls back.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver;

class ActivityDegreeTextCallback implements ActivityDegreeResolver.OnTextChanged {
    private final ProfileFragmentBase fragment;

    ActivityDegreeTextCallback(ProfileFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityDegreeChanged(int degree) {
        fragment.commonStorage.setActivityDegree(degree);
    }

    @Override
    public void onTitleChanged(String title) {
        fragment.chosenActivityTitle.setText(title);
    }

    @Override
    public void onDescriptionChanged(String description) {
        fragment.chosenActivityDiscription.setText(description);
    }
}
