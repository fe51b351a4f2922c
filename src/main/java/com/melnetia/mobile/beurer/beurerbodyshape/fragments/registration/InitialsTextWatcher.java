/*
 * Watches the initials input of a ProfileFragmentBase. After every change it saves acceptable text
 * to the fragment's common storage and asks the fragment to re-evaluate its next button.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.text.Editable;
import android.text.TextWatcher;

class InitialsTextWatcher implements TextWatcher {
    private final ProfileFragmentBase fragment;

    InitialsTextWatcher(ProfileFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming comes first, so surrounding spaces don't count toward the length limit: " ab "
        // is stored as "ab".
        String text = s.toString().trim();
        // Initials are stored only when non-empty and at most three characters long
        if (!text.isEmpty() && text.length() < 4) {
            fragment.commonStorage.setPersonalInformationInitials(text);
        }
        // This runs even when the text was not stored, so the button reflects the current input.
        // Text that is rejected leaves the previously stored initials unchanged.
        fragment.enableDisableNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
