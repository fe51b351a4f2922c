/*
 * Settings screen for one scale, which arrives as a Parcelable intent extra and is handed to every
 * fragment the screen opens. ScaleSettingsFragment is the root and is added without a back stack
 * entry. Each fragment callback pushes the next screen through switchFragment. Deleting a user on
 * the scale or finishing a weighing pops the whole back stack back to that root. The scale is read
 * from the intent on every onCreate, but fragments are added only on first creation and are
 * restored by the fragment manager afterwards.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.InitialWeightFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.AvailableDevicesFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleSettingsNewUserProfileFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserAssignFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.ScaleUserSettingsFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings.UnknownMeasurementFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;

import timber.log.Timber;

public class DeviceSettingsScaleActivity extends BaseActivity implements ScaleSettingsFragment.Callback, ScaleUserSettingsFragment.Callback, InitialWeightFragment.Callback, ProfileFragmentBase.Callback {
    private static final String NI_SCALE = "niScale";
    private static final String TAG = DeviceSettingsScaleActivity.class.getSimpleName();

    /**
     * The scale is put as a Parcelable extra under NI_SCALE, and onCreate reads it back under that
     * key.
     */
    public static Intent starterIntent(Scale scale, Context context) {
        Intent intent = new Intent(context, DeviceSettingsScaleActivity.class);
        intent.putExtra(NI_SCALE, scale);
        return intent;
    }

    /**
     * The root ScaleSettingsFragment is registered under this tag.
     */
    private static final String FM_MY_DEVICES_FRAGMENT = TAG + AvailableDevicesFragment.TAG;
    private static final String FM_UNKNOWN_MEASUREMENTS = TAG+ UnknownMeasurementFragment.TAG;
    /**
     * Used for the assign-user weighing; the other InitialWeightFragment path uses
     * InitialWeightFragment.TAG, so a lookup by tag must try both.
     */
    private static final String FM_INITIAL_WEIGHT = TAG + "fmInitialWeight";
    private static final String FM_NEW_USER_CREATION = TAG + ScaleSettingsNewUserProfileFragment.TAG;

    private Scale scale;

    private void switchFragment(Fragment fragment, String tag) {
        // Each screen goes on the back stack so that popBackStack(null, 1) can unwind to the root.
        getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), fragment, tag).addToBackStack((String) null).commit();
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    protected boolean syncAutomatically() {
        // Overrides the BaseActivity hook with false for this screen; what that turns off is
        // decided in BaseActivity.
        return false;
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read on every creation, including recreation, because the intent is kept while this
        // field is not saved.
        scale = getIntent().getParcelableExtra(NI_SCALE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(getContentFrame().getId(), ScaleSettingsFragment.newInstance(scale), FM_MY_DEVICES_FRAGMENT).commit();
        }
    }


    @Override
    public void onInformationFilled(BluetoothDevice device) {
        // Checked only when assertions are enabled; otherwise a null device goes on to
        // InitialWeightFragment.newInstance.
        assert device != null;
        switchFragment(InitialWeightFragment.newInstance(device, getString(R.string.scale_user_assign)), InitialWeightFragment.TAG);
    }

    @Override
    public void onUserDeletedOnScale() {
        Timber.i("onUserDeletedOnScale");
        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name every back stack entry is popped,
        // which leaves the root ScaleSettingsFragment.
        getSupportFragmentManager().popBackStack(null, 1);
    }

    @Override
    public void onWeightPerformed() {
        Timber.i("onWeightPerformed. Popping backstack now and ");
        getSupportFragmentManager().popBackStack(null, 1);
    }

    @Override
    public void createNewUserClicked() {
        // This and the handlers below each build a fresh fragment for the held scale, so repeated
        // clicks push repeated entries onto the back stack.
        switchFragment(ScaleSettingsNewUserProfileFragment.newInstance(scale), FM_NEW_USER_CREATION);
    }


    @Override
    public void userConfigClicked() {
        switchFragment(ScaleUserSettingsFragment.newInstance(scale), ScaleUserSettingsFragment.TAG);
    }

    @Override
    public void userAssignClicked(BluetoothDevice device) {
        switchFragment(InitialWeightFragment.newInstance(device, getString(R.string.scale_user_assign)), FM_INITIAL_WEIGHT);
    }

    @Override
    public void borderSettingsClicked() {
        switchFragment(ScaleUserAssignFragment.newInstance(scale), ScaleUserAssignFragment.TAG);
    }

    @Override
    public void unknownMeasurementsClicked() {
        switchFragment(UnknownMeasurementFragment.newInstance(scale), FM_UNKNOWN_MEASUREMENTS);
    }

}
