/*
 * First registration screen: it shows a welcome layout whose button tells the host activity to
 * continue. onAttach keeps the host as WelcomeFragmentCallback, and onCreateView clears the action
 * bar title and hides its up arrow.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.RegistrationActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = WelcomeFragment.class.getSimpleName();

    private WelcomeFragmentCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement WelcomeFragmentCallback, or this cast throws ClassCastException.
        callback = (WelcomeFragmentCallback) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcomeButton:
                callback.onWelcomeConfirmed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_welcome, container, false);
        v.findViewById(R.id.welcomeButton).setOnClickListener(this);

        // get support action bar
        ((RegistrationActivity) getActivity()).setActionbarTitle("");
        // The host must also be an AppCompatActivity, and above a RegistrationActivity, or these
        // casts throw.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Checked only when assertions are enabled.
        assert supportActionBar != null;
        // No up arrow is shown on this first screen.
        supportActionBar.setDisplayHomeAsUpEnabled(false);

        return v;
    }

    /**
     * Implemented by the host; onWelcomeConfirmed fires on each tap of the welcome button.
     */
    public interface WelcomeFragmentCallback {
        void onWelcomeConfirmed();
    }
}
