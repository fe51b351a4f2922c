/*
 * A registration step where the user picks a scale, a tracker, both, or no device, and the chosen
 * ProfileSelectionMode goes to the host activity through DevicePickerCallback. Check changes keep
 * "no device" exclusive with the two device buttons, and they enable Next only while something is
 * checked. Picking any device needs Bluetooth. If it is off, a yes/no dialog asks to turn it on
 * and a flag is set. The Bluetooth state subscription, live from onStart to onStop, then shows a
 * progress dialog while Bluetooth turns on and navigates once it is on.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.RegistrationActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.SpecialButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DevicePickerFragment extends BaseFragment implements View.OnClickListener, YesNoDialog.YesNoListener,
        SpecialButton.OnCheckedChangeListener {

    /**
     * Implemented by the host activity, which receives the chosen mode when navigation happens.
     */
    public interface DevicePickerCallback {

        void onDeviceModeSelected(ProfileSelectionMode mode);
    }

    public static final String TAG = DevicePickerFragment.class.getSimpleName();
    /**
     * Injected field, assigned by DevicePickerFragment_MembersInjector from its provider.
     */
    BluetoothManager bluetoothManager;

    @Bind(R.id.nextButton)
    View nextButton;

    @Bind(R.id.scale)
    SpecialButton scale;

    @Bind(R.id.tracker)
    SpecialButton tracker;

    @Bind(R.id.noDevice)
    SpecialButton noDevices;

    /**
     * Replaced in every onStart and unsubscribed in onStop, so Bluetooth events arrive only while
     * the fragment is started. An unsubscribed CompositeSubscription cannot be reused, which is
     * why it is recreated.
     */
    private CompositeSubscription subscriptions;


    /**
     * True only between asking for Bluetooth and navigating, and it gates onBluetoothStateChanged
     * so that state changes at other times are ignored.
     */
    private boolean autoNavigateOnBluetoothChanges = false;
    /**
     * Keeps the selection across the wait for Bluetooth, so the ON event navigates with the mode
     * chosen before the dialog.
     */
    private ProfileSelectionMode mode;
    private static final String FM_TURN_ON_BLUETOOTH_DIALOG = TAG + ProgressDialog.TAG;

    private DevicePickerCallback callback;

    /**
     * Injecting here makes bluetoothManager available before onCreateView and onStart use it.
     */
    public DevicePickerFragment() {
        App.component().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_picker, container, false);
        ButterKnife.bind(this, view);

        // Requires the host to be an AppCompatActivity with a support action bar. The up arrow is
        // tinted and shown as the home indicator.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        final android.graphics.drawable.Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_white_24dp);
        Tinter.tint(upArrow, ContextCompat.getColor(getActivity(), R.color.beurer_brown_dark));
        actionBar.setHomeAsUpIndicator(upArrow);
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        ((RegistrationActivity) getActivity()).setActionbarTitle(R.string.my_devices);
        // One listener serves all three buttons and tells them apart by view id.
        scale.setOnCheckedChangeListener(this);
        noDevices.setOnCheckedChangeListener(this);
        tracker.setOnCheckedChangeListener(this);
        nextButton.setOnClickListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        subscriptions = new CompositeSubscription();
        // Results are delivered on the main thread because the handler shows dialogs and calls the
        // fragment callback.
        subscriptions.add(bluetoothManager.observeBluetooth(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BluetoothManager.State>() {
                    @Override
                    public void call(BluetoothManager.State event) {
                        onBluetoothStateChanged(event);
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.unsubscribe();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves exactly like back.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stores the mode first. With Bluetooth already on, it navigates at once. Otherwise it sets
     * the flag and asks the user; navigation then waits for an ON event.
     */
    private void enableBluetoothAndNavigate(ProfileSelectionMode mode) {
        this.mode = mode;
        if (bluetoothManager.isEnabled()) {
            startProfileFragment(mode);
        } else {
            autoNavigateOnBluetoothChanges = true;
            YesNoDialog
                    .newInstance(this, YesNoDialog.Type.ENABLE_BLUETOOTH)
                    .show(getFragmentManager(), YesNoDialog.TAG);
        }
    }

    /**
     * TURNING_ON shows a progress dialog unless one with this tag is already visible, and ON
     * dismisses it and navigates. Other states are ignored.
     */
    final void onBluetoothStateChanged(BluetoothManager.State state ) {
        if (autoNavigateOnBluetoothChanges) {
            DialogFragment bluetoothDialog = (DialogFragment) getFragmentManager().findFragmentByTag(FM_TURN_ON_BLUETOOTH_DIALOG);
            switch (state) {
                case TURNING_ON:
                    Timber.i("BluetoothAdapter.STATE_TURNING_ON");
                    // Cases: no dialog found, so show one; a dialog found but not visible, so
                    // dismiss it and show a fresh one; a visible dialog, so do nothing.
                    if (bluetoothDialog == null || !bluetoothDialog.isVisible()) {
                        if (bluetoothDialog != null) bluetoothDialog.dismiss();
                        ProgressDialog.newInstance(ProgressDialog.Type.ENABLE_BLUETOOTH)
                                .show(getFragmentManager(), FM_TURN_ON_BLUETOOTH_DIALOG);
                    }
                    break;
                case ON:
                    Timber.i("BluetoothAdapter.STATE_ON");

                    if (bluetoothDialog != null) bluetoothDialog.dismiss();

                    startProfileFragment(mode);
                    break;
            }
        }
    }

    private void startProfileFragment(ProfileSelectionMode mode) {
        // Clearing the flag first stops later ON events from navigating a second time.
        autoNavigateOnBluetoothChanges = false;

        // callback is set in onAttach; before attachment it is still null.
        callback.onDeviceModeSelected(mode);
    }

    @Override
    public void onYes(YesNoDialog.Type dialogType) {
        switch (dialogType) {
           case ENABLE_BLUETOOTH:
                // Only requests Bluetooth; navigation follows from the flag set in
                // enableBluetoothAndNavigate.
                bluetoothManager.turnOn();
                break;
        }
    }

    @Override
    public void onNo(YesNoDialog.Type dialogType) {

    }

    @Override
    public void onCheckedChanged(SpecialButton button, boolean isChecked) {
        int id = button.getId();
        switch (id) {
            case R.id.scale:
            case R.id.tracker:
                // Example: scale checked, then noDevice checked unchecks both scale and tracker.
                if (isChecked) noDevices.setChecked(false);
                break;
            case R.id.noDevice:
                if (isChecked) {
                    tracker.setChecked(false);
                    scale.setChecked(false);
                }
                break;
        }

        // Recomputed after every change, so Next is enabled only while at least one button is
        // checked.
        nextButton.setEnabled(scale.isChecked() || tracker.isChecked() || noDevices.isChecked());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.nextButton:
            {
                // The order matters. NONE skips Bluetooth entirely, and BOTH is tested before the
                // single checks, so scale plus tracker yields BOTH rather than SCALE.
                if (noDevices.isChecked()) {
                    Timber.tag(TAG).d("next with no device checked");
                    startProfileFragment(ProfileSelectionMode.NONE);
                } else if (scale.isChecked() && tracker.isChecked()) {
                    enableBluetoothAndNavigate(ProfileSelectionMode.BOTH);
                }else if (scale.isChecked()) {
                    enableBluetoothAndNavigate(ProfileSelectionMode.SCALE);
                }else
                if (tracker.isChecked()) {
                    enableBluetoothAndNavigate(ProfileSelectionMode.TRACKER);
                }else {
                    Toast
                            .makeText(getActivity(), "not implemented", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;
            default:
            {
                Toast.makeText(getActivity(), "id="+id+" not implemented", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, keeping mode and the flag, while onAttach
        // rebinds callback to the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DevicePickerCallback, or this cast throws ClassCastException.
        callback = (DevicePickerCallback) context;
    }
}
