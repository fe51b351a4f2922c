/*
 * Runs the first-time registration flow as a chain of fragments in one content frame. onCreate
 * builds the layout in code (a toolbar above a FrameLayout with id R.id.content) and starts with
 * WelcomeFragment, then the device picker and the profile step. Each fragment's callback calls
 * switchFragment for the next step, and the mode chosen in onDeviceModeSelected picks the branch:
 * SCALE goes to initial weight and then weight goal; TRACKER goes to tracker setup and then weight
 * goal; BOTH goes to initial weight, tracker setup and then weight goal; NONE goes straight to
 * weight goal. Every branch ends with FitnessPlanFragment. The mode survives recreation, and a
 * view-less LocationPermissionHelper relays permission events to the profile fragment.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.DevicePickerFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.FitnessPlanFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileSelectionMode;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.TrackerSetupFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WeightGoalFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.WelcomeFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationPermissionHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;

import timber.log.Timber;

public class RegistrationActivity extends AppCompatActivity implements
        DevicePickerFragment.DevicePickerCallback,
        InitialWeightFragment.Callback,
        ProfileFragmentBase.Callback,
        TrackerSetupFragment.Callback,
        WeightGoalFragment.Callback,
        WelcomeFragment.WelcomeFragmentCallback,
        ActionbarSetter,
        LocationPermissionHelper.LocationPermissionCallback,
        LocationPermissionHelper.LocationPermissionRequest {

    /**
     * Bundle key under which the mode's enum name is stored.
     */
    private static final String SI_MODE = "siMode";
    /**
     * Null until a mode is picked or restored. onInformationFilled and onWeightPerformed read it
     * to choose the next step.
     */
    private ProfileSelectionMode mode;
    private TextView toolbarTitle;
    private ActionBar actionBar;
    /**
     * Framework (not support-library) fragment added without a container, found by tag or created
     * in onCreate.
     */
    private LocationPermissionHelper locationPermissionFragment;
    /**
     * Kept so permission events can be forwarded. It is null before the profile step, and such
     * events are then dropped. After recreation it is found again by tag.
     */
    private RegistrationProfileFragment registrationProfileFragment;

    /**
     * Each step replaces the content frame and adds a back-stack entry, so Back returns to the
     * previous step.
     */
    private void switchFragment(Fragment newFragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, newFragment, tag).addToBackStack((String) null).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(linearLayout);

        // The toolbar is inflated into the vertical layout before the content frame is added, so
        // it stays on top.
        getLayoutInflater().inflate(R.layout.include_toolbar, linearLayout, true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.beurer_white));

        toolbarTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        // The built-in title is blanked; titles go to the toolbar_title TextView through
        // setActionbarTitle.
        actionBar.setTitle("");
        Tinter.setStatusBarColor(this, Color.BLACK);

        FrameLayout frameLayout = new FrameLayout(this);
        // Every fragment transaction targets R.id.content, so the frame must carry that id.
        frameLayout.setId(R.id.content);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.addView(frameLayout);

        Timber.v("onCreate with mode=%s", mode);

        // On a fresh start Welcome is placed without a back-stack entry, so Back from it leaves
        // the activity. After recreation the fragment manager restores the fragments, and only the
        // mode and the profile-fragment reference are recovered here.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment newFragment = new WelcomeFragment();
            fragmentTransaction.replace(R.id.content, newFragment, WelcomeFragment.TAG);
            fragmentTransaction.commit();
        } else {
            String savedMode = savedInstanceState.getString(SI_MODE);
            if(savedMode != null) {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                mode = ProfileSelectionMode.valueOf(savedMode);
                Timber.i("Restored mode %s", mode);
            }
            registrationProfileFragment = (RegistrationProfileFragment) getSupportFragmentManager().findFragmentByTag(RegistrationProfileFragment.TAG);
        }

        locationPermissionFragment = (LocationPermissionHelper) getFragmentManager().findFragmentByTag(LocationPermissionHelper.TAG);

        // Looking the helper up by tag first keeps a single instance across recreation.
        if (locationPermissionFragment == null) {
            locationPermissionFragment = LocationPermissionHelper.newInstance();
            getFragmentManager().beginTransaction().add(locationPermissionFragment, LocationPermissionHelper.TAG).commit();
        }
    }

    @Override
    public void onDeviceModeSelected(ProfileSelectionMode mode) {
        // this indicates what devices we could work with.
        Timber.i("onDeviceModeSelected sets mode to %s", mode);
        this.mode = mode;
        // A new profile fragment, carrying the mode, is created for each selection.
        registrationProfileFragment = RegistrationProfileFragment.newInstance(mode);

        switchFragment(registrationProfileFragment, RegistrationProfileFragment.TAG);
    }

    @Override
    public void onInformationFilled(BluetoothDevice device) {
        // the next step depends on the device mode chosen before.
        if (mode == ProfileSelectionMode.SCALE) {
            switchFragment(InitialWeightFragment.newInstance(device, getString(R.string.initial_weight_title)), InitialWeightFragment.TAG);
        } else if (mode == ProfileSelectionMode.TRACKER) {
            switchFragment(new TrackerSetupFragment(), TrackerSetupFragment.TAG);
        } else if (mode == ProfileSelectionMode.NONE) {
            switchFragment(new WeightGoalFragment(), WeightGoalFragment.TAG);
        } else {
            // any other mode (ProfileSelectionMode.BOTH) moves to the weight fragment.
            switchFragment(InitialWeightFragment.newInstance(device, getString(R.string.initial_weight_title)), InitialWeightFragment.TAG);
        }

    }

    @Override
    public void onLocationPermissionDenied() {
        // nothing to do
    }

    @Override
    public void onLocationPermissionGranted() {
        // A result can arrive when no profile fragment is known, so it is guarded.
        if (registrationProfileFragment != null) {
            registrationProfileFragment.doOnPermissionGranted();
        }
    }

    @Override
    public void onLocationPermissionRequest(boolean rationale) {
        // Forwards the request and its rationale flag to the helper fragment from onCreate.
        locationPermissionFragment.checkLocationPermission(rationale);
    }

    /**
     * Save the current mode, so we can restore after rotation etc
     *
     * @param bundle the bundle that will be stored
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is stored before a mode is chosen, so a recreated activity then keeps mode null.
        if (mode != null) {
            bundle.putString(SI_MODE, mode.name());
        }
    }

    @Override
    public void onShowRationale() {
        if (registrationProfileFragment != null) {
            registrationProfileFragment.showRationale();
        }
    }

    @Override
    public void onTrackerSetupSucess() {
        // Tracker setup leads to the weight goal in both the TRACKER and BOTH flows.
        switchFragment(new WeightGoalFragment(), WeightGoalFragment.TAG);
    }

    @Override
    public void onWeightGoalSet() {
        // The weight goal is followed by the fitness plan in every flow.
        switchFragment(new FitnessPlanFragment(), FitnessPlanFragment.TAG);
    }

    @Override
    public void onWeightPerformed() {
        if (mode == ProfileSelectionMode.SCALE) {
            // perform fragment-switch to weight
            switchFragment(new WeightGoalFragment(), WeightGoalFragment.TAG);

        } else if (mode == ProfileSelectionMode.BOTH) {
            // perform fragment switch to tracker
            switchFragment(new TrackerSetupFragment(), TrackerSetupFragment.TAG);
        } else {
            // Reached when mode is TRACKER, NONE or null; onInformationFilled never shows
            // InitialWeightFragment for TRACKER or NONE.
            throw new InternalError("There should be no way to get here. Check the logic.");
        }
    }

    @Override
    public void onWelcomeConfirmed() {
        switchFragment(new DevicePickerFragment(), DevicePickerFragment.TAG);
    }

    @Override
    public void setActionbarTitle(int id) {
        // Resolves the string resource and delegates to the String overload.
        setActionbarTitle(getString(id));
    }

    @Override
    public void setActionbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void setToolbarIcon(int iconId, int iconColor) {
        // The drawable is tinted with the given color and used as the home/up indicator.
        Drawable upArrow = ContextCompat.getDrawable(this, iconId);
        Tinter.tint(upArrow, iconColor);
        actionBar.setHomeAsUpIndicator(upArrow);
    }
}
