/*
 * Device settings screen that starts on AvailableDevicesFragment and runs the add-scale or
 * add-tracker flow on top of it. An add click sets operationMode and pushes a
 * RegistrationProfileFragment. When that fragment reports filled information, operationMode
 * decides whether TrackerSetupFragment or InitialWeightFragment follows, and finishing either one
 * pops the whole back stack back to the device list. A headless LocationPermissionHelper on the
 * platform fragment manager asks for location permission, and its results are forwarded to the
 * current registrationProfileFragment. operationMode survives recreation through the saved state
 * bundle, and the profile fragment is found again by its tag.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileSelectionMode;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.RegistrationProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.TrackerSetupFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.AvailableDevicesFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationPermissionHelper;

public class DeviceSettingsOverviewActivity extends BaseActivity implements InitialWeightFragment.Callback, ProfileFragmentBase.Callback, TrackerSetupFragment.Callback,  AvailableDevicesFragment.Callback, LocationPermissionHelper.LocationPermissionCallback, LocationPermissionHelper.LocationPermissionRequest {

    private static final String TAG = DeviceSettingsOverviewActivity.class.getSimpleName();

    /**
     * Tags are prefixed with the activity name; the scale and tracker profile tags differ only in
     * their suffix, so onCreate can look up either one.
     */
    private static final String FM_MY_DEVICES_FRAGMENT = TAG + AvailableDevicesFragment.TAG;
    private static final String FM_PROFILE_FRAGMENT_SCALE = TAG+ RegistrationProfileFragment.TAG + "scale";
    private static final String FM_PROFILE_FRAGMENT_TRACKER = TAG+ RegistrationProfileFragment.TAG + "tracker";
    private static final String STATE_OPERATION_MODE = TAG + "operationMode";

    private LocationPermissionHelper locationPermissionFragment;

    private RegistrationProfileFragment registrationProfileFragment;

    /**
     * Set by the add-click handlers and read in onInformationFilled; NONE means no add flow has
     * started.
     */
    private OperationMode operationMode = OperationMode.NONE;

    private void switchFragment(Fragment fragment, String tag) {
        // Every step goes on the back stack, so the pop calls below can unwind to the root list.
        getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), fragment, tag).addToBackStack((String) null).commit();
    }

    @Override
    public void addScaleClicked() {
        operationMode = OperationMode.ADD_SCALE;
        registrationProfileFragment = RegistrationProfileFragment.newInstance(ProfileSelectionMode.SCALE);
        switchFragment(registrationProfileFragment, FM_PROFILE_FRAGMENT_SCALE);
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The root list is added without a back stack entry, so popping everything leaves it
        // showing.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), new AvailableDevicesFragment(), FM_MY_DEVICES_FRAGMENT).commit();
        else if (savedInstanceState.getSerializable(STATE_OPERATION_MODE) != null)
            operationMode = (OperationMode) savedInstanceState.getSerializable(STATE_OPERATION_MODE);
        // The helper lives on the platform FragmentManager, not the support one, so it must be
        // looked up and added there; reusing an existing instance avoids a second helper after
        // recreation.
        locationPermissionFragment = (LocationPermissionHelper) getFragmentManager().findFragmentByTag(LocationPermissionHelper.TAG);
        if (locationPermissionFragment == null) {
            locationPermissionFragment = LocationPermissionHelper.newInstance();
            getFragmentManager().beginTransaction().add(locationPermissionFragment, LocationPermissionHelper.TAG).commit();
        }
        // Restores the reference after recreation, trying the scale tag first; it stays null when
        // neither profile fragment exists.
        registrationProfileFragment = (RegistrationProfileFragment) getSupportFragmentManager().findFragmentByTag(FM_PROFILE_FRAGMENT_SCALE);
        if (registrationProfileFragment == null) {
            registrationProfileFragment = (RegistrationProfileFragment) getSupportFragmentManager().findFragmentByTag(FM_PROFILE_FRAGMENT_TRACKER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is Serializable, so it can go into the bundle as it is.
        outState.putSerializable(STATE_OPERATION_MODE, operationMode);
    }

    @Override
    public void onInformationFilled(BluetoothDevice device) {
        // In NONE mode nothing is shown.
        if (operationMode == OperationMode.ADD_TRACKER) {
            switchFragment(new TrackerSetupFragment(), TrackerSetupFragment.TAG);
        } else if (operationMode == OperationMode.ADD_SCALE) {
            // Checked only when assertions are enabled.
            assert device != null;
            switchFragment(InitialWeightFragment.newInstance(device, getString(R.string.initial_weight_title)), InitialWeightFragment.TAG);

        }
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onLocationPermissionGranted() {
        // The null check covers permission results that arrive while no profile fragment has been
        // created or found.
        if (registrationProfileFragment != null)
            registrationProfileFragment.doOnPermissionGranted();
    }

    @Override
    public void onLocationPermissionRequest(boolean force) {
        // force is passed on to the helper unchanged.
        locationPermissionFragment.checkLocationPermission(force);
    }

    @Override
    public void addTrackerClicked() {
        operationMode = OperationMode.ADD_TRACKER;
        registrationProfileFragment = RegistrationProfileFragment.newInstance(ProfileSelectionMode.TRACKER);
        switchFragment(registrationProfileFragment, FM_PROFILE_FRAGMENT_TRACKER);
    }

    @Override
    public void onScaleSettingsClicked(Scale scale) {
        startActivity(DeviceSettingsScaleActivity.starterIntent(scale, this));
    }

    @Override
    public void onShowRationale() {
        if (registrationProfileFragment != null)
            registrationProfileFragment.showRationale();
    }

    @Override
    public void onTrackerSettingsClicked(Tracker tracker) {
        startActivity(DeviceSettingsTrackerActivity.starterIntent(tracker, this));
    }

    @Override
    public void onTrackerSetupSucess() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every back stack entry,
        // which returns to AvailableDevicesFragment.
        getSupportFragmentManager().popBackStack(null, 1);
    }

    @Override
    public void onWeightPerformed() {
        getSupportFragmentManager().popBackStack(null, 1);
    }

    /**
     * Being an enum makes it serializable for onSaveInstanceState.
     */
    enum OperationMode {
        NONE, // initial state
        ADD_TRACKER,
        ADD_SCALE
    }
}
