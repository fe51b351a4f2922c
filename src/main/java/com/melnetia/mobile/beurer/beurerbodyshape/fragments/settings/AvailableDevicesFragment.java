/*
 * Shows the user's stored scale and tracker, lets them open a device's settings, and starts adding
 * a device of a kind not yet stored. onStart reads both storages to set row visibility, button
 * titles and names. It also starts a retried connection to the stored scale and subscribes, on the
 * main thread, to Bluetooth state and the scale connection flag; onStop drops all of these. Adding
 * goes through the pending switchType: with Bluetooth on, the adder opens at once; otherwise a
 * yes/no dialog offers to turn it on, and the Bluetooth stream opens the adder once the state
 * reaches ON.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class AvailableDevicesFragment extends BaseFragment implements YesNoDialog.YesNoListener {

    public static final String TAG = AvailableDevicesFragment.class.getSimpleName();

    /**
     * Both tags join this fragment's TAG with the dialog class TAG, so the show, check and dismiss
     * calls below all find the same dialog instance by one string.
     */
    private static final String FM_BLUETOOTH_ENABLING = TAG + ProgressDialog.TAG;
    private static final String FM_ENABLE_BLUETOOTH_DIALOG = TAG + YesNoDialog.TAG;

    @Inject ScaleStorage scaleStorage;
    @Inject TrackerStorage trackerStorage;
    @Inject ScaleManager scaleManager;
    @Inject BluetoothManager bluetoothManager;

    @Bind(R.id.my_devices_row_scale) TableRow tableRowScale;

    @Bind(R.id.my_devices_row_tracker) TableRow tableRowTracker;

    @Bind(R.id.fab_scale) FloatingActionButton scaleButton;
    @Bind(R.id.fab_tracker) FloatingActionButton trackerButton;

    /**
     * Bound to the scale row's status view and fed by scaleManager.connected() in onStart, not by
     * any tracker state.
     */
    @Bind(R.id.my_devices_row_scale_connection_status) TextView trackerConnectionStatus;
    @Bind(R.id.scaleName) TextView scaleName;
    @Bind(R.id.trackerName) TextView trackerName;

    private DialogFragmentManager dialogFragmentManager;

    private ActionbarSetter actionbarSetter;
    private Callback callback;

    private CompositeSubscription onStartSubscriptions;

    // Device adder to open once Bluetooth has been switched on.
    private SwitchType switchType = SwitchType.SWITCH_NONE;

    /**
     * Injection runs in the constructor, so the storages and managers are set before any lifecycle
     * callback uses them.
     */
    public AvailableDevicesFragment() {
        App.component().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both ActionbarSetter and Callback; otherwise these casts
        // throw ClassCastException during attach.
        actionbarSetter = (ActionbarSetter) context;
        callback = (Callback) context;
        // Rebuilt on every attach, so dialogs go through the fragment manager of the current host.
        dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
    }

    /**
     * Rows open settings only when a device of that kind is stored. The add buttons act only when
     * none is stored, so tapping a button that shows the "already" title does nothing.
     */
    @OnClick({R.id.my_devices_row_scale, R.id.my_devices_row_tracker, R.id.fab_tracker, R.id.fab_scale}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_devices_row_scale:
                Scale scale = scaleStorage.getScale();
                if (scale != null) {
                    callback.onScaleSettingsClicked(scale);
                }
                break;
            case R.id.my_devices_row_tracker:
                Tracker tracker = trackerStorage.getTracker();
                if (tracker != null) {
                    callback.onTrackerSettingsClicked(tracker);
                }
                break;
            case R.id.fab_tracker:
                if (trackerStorage.getTracker() == null) {
                    switchFragmentOnBluetoothEnabled(SwitchType.SWITCH_TRACKER);
                }
                break;
            case R.id.fab_scale:
                if (scaleStorage.getScale() == null) {
                    switchFragmentOnBluetoothEnabled(SwitchType.SWITCH_SCALE);
                }
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as switchType across configuration changes,
        // while the views are rebound in each onCreateView.
        setRetainInstance(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_devices, container, false);
        ButterKnife.bind(this, view);
        actionbarSetter.setActionbarTitle(getString(R.string.my_devices_title));
        actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_tracker_band_52dp);
        Tinter.tint(drawable, Color.WHITE);
        trackerButton.setIconDrawable(drawable);
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        Tracker tracker = trackerStorage.getTracker();
        Scale scale = scaleStorage.getScale();
        boolean haveTracker = tracker != null;
        boolean haveScale = scale != null;
        tableRowTracker.setVisibility(haveTracker ? View.VISIBLE : View.GONE);
        tableRowScale.setVisibility(haveScale ? View.VISIBLE : View.GONE);
        scaleButton.setTitle(getString(haveScale ? R.string.my_devices_already_scale : R.string.my_devices_add_scale));
        trackerButton.setTitle(getString(haveTracker ? R.string.my_devices_already_tracker : R.string.my_devices_add_tracker));
        // Names are written only for stored devices; a hidden row keeps whatever text it had.
        if (scale != null) {
            scaleName.setText(getString(R.string.scale_settings_devices_title, scale.getName()));
        }
        if (tracker != null) {
            trackerName.setText(getString(R.string.tracker_settings_devices_title, tracker.getName()));
        }

        // A fresh CompositeSubscription is needed on each start, because in RxJava 1 one that has
        // been unsubscribed at once unsubscribes anything added to it later.
        onStartSubscriptions = new CompositeSubscription();
        if (scale != null) {
            // retry() resubscribes after every error with no limit, so connection attempts
            // continue until onStop unsubscribes.
            onStartSubscriptions.add(scaleManager.connect(scale.getAddress()).retry().subscribe());
        }
        // Delivered on the main thread because the handler shows and dismisses dialogs.
        onStartSubscriptions.add(bluetoothManager.observeBluetooth(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBluetoothStateChanged));
        onStartSubscriptions.add(scaleManager.connected()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connected -> {
                    // The emitted value is cast to Boolean; true gives the connected text in
                    // green, false the not-connected text in red.
                    trackerConnectionStatus.setText((Boolean) connected ? R.string.my_devices_item_connected : R.string.my_devices_item_not_connected);
                    trackerConnectionStatus.setTextColor(ContextCompat.getColor(getContext(), (Boolean) connected ? R.color.beurer_green : R.color.beurer_red));
                }));
    }

    @Override public void onStop() {
        super.onStop();
        onStartSubscriptions.unsubscribe();
    }

    private void onBluetoothStateChanged(BluetoothManager.State state) {
        Timber.i("onBluetoothStateChanged with state %s and switchType %s", state, switchType);
        // Only reacts while an add is pending; states other than TURNING_ON and ON are ignored.
        // Example: tap add scale with Bluetooth off, so switchType is SWITCH_SCALE and the yes/no
        // dialog shows. Answering yes calls turnOn. TURNING_ON then swaps the yes/no dialog for
        // the progress dialog. ON dismisses both, calls addScaleClicked and resets switchType to
        // SWITCH_NONE.
        if (switchType == SwitchType.SWITCH_SCALE || switchType == SwitchType.SWITCH_TRACKER) {
            if (state == BluetoothManager.State.TURNING_ON) {
                showEnableBluetoothDialog(false);
                showEnableBluetoothGoingOnDialog(true);
            } else if (state == BluetoothManager.State.ON) {
                showEnableBluetoothGoingOnDialog(false);
                showEnableBluetoothDialog(false);
                navigateToDeviceAdder(switchType);
                switchType = SwitchType.SWITCH_NONE;
            }
        }
    }

    /**
     * Reached only with SWITCH_SCALE or SWITCH_TRACKER, because both callers exclude SWITCH_NONE
     * first. The enable dialog is dismissed before the callback so it does not stay on screen over
     * the adder.
     */
    private void navigateToDeviceAdder(SwitchType type) {
        switch (type) {
            case SWITCH_SCALE:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_ENABLE_BLUETOOTH_DIALOG);
                callback.addScaleClicked();
                break;
            case SWITCH_TRACKER:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_ENABLE_BLUETOOTH_DIALOG);
                callback.addTrackerClicked();
                break;
            default:
                throw new IllegalArgumentException("Illegal switchType=" + switchType);
        }
        switchType = SwitchType.SWITCH_NONE;
    }

    /**
     * Showing is skipped when a dialog with this tag is already showing, so repeated calls never
     * stack a second copy. Hiding dismisses by tag.
     */
    private void showEnableBluetoothDialog(boolean show) {
        Timber.i("showEnableBluetoothDialog(show=%b", show);
        if (show) {
            if (!dialogFragmentManager.dialogIsShowing(FM_ENABLE_BLUETOOTH_DIALOG)) {
                dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.ENABLE_BLUETOOTH), FM_ENABLE_BLUETOOTH_DIALOG);
            }
        } else {
            dialogFragmentManager.dismissDialogFragmentByTag(FM_ENABLE_BLUETOOTH_DIALOG);
        }
    }

    /**
     * The same show-once rule applies to the progress dialog shown while Bluetooth turns on.
     */
    private void showEnableBluetoothGoingOnDialog(boolean show) {
        Timber.i("showEnableBLuetoothGoingOnDialog(show=%b", show);
        if (show) {
            if (!dialogFragmentManager.dialogIsShowing(FM_BLUETOOTH_ENABLING)) {
                ProgressDialog progressDialog = ProgressDialog.newInstance(ProgressDialog.Type.ENABLE_BLUETOOTH);
                dialogFragmentManager.showDialogWithTag(progressDialog, FM_BLUETOOTH_ENABLING);
            }
        } else {
            dialogFragmentManager.dismissDialogFragmentByTag(FM_BLUETOOTH_ENABLING);
        }
    }

    /**
     * The type is stored before the Bluetooth check, so when the enable dialog is shown, the later
     * ON state in onBluetoothStateChanged still knows which adder to open.
     */
    private void switchFragmentOnBluetoothEnabled(SwitchType switchType) {
        if (switchType == SwitchType.SWITCH_NONE) {
            throw new IllegalArgumentException("Illegal switchType=" + switchType);
        }
        this.switchType = switchType;
        if (bluetoothManager.isEnabled()) {
            navigateToDeviceAdder(switchType);
        } else {
            showEnableBluetoothDialog(true);
        }
    }

    /**
     * Only ENABLE_BLUETOOTH is handled. turnOn returns nothing used here; progress arrives through
     * the observeBluetooth stream subscribed in onStart.
     */
    @Override public void onYes(YesNoDialog.Type type) {
        switch (type) {
            case ENABLE_BLUETOOTH:
                bluetoothManager.turnOn();
                break;
        }
    }

    /**
     * Takes no action, so switchType keeps its pending value; if Bluetooth later reaches
     * TURNING_ON or ON while started, the adder still opens.
     */
    @Override public void onNo(YesNoDialog.Type type) {

    }

    /**
     * Implemented by the host context, which onAttach casts to this type; each method receives the
     * stored device or triggers an add flow.
     */
    public interface Callback {

        /**
         * Called when Scale settings row clicked.
         */
        void onScaleSettingsClicked(Scale scale);

        /**
         * Called when Tracker settings row clicked.
         */
        void onTrackerSettingsClicked(Tracker tracker);

        /**
         * Called when the add scale button is clicked.
         */
        void addScaleClicked();

        /**
         * Called when the add tracker button is clicked.
         */
        void addTrackerClicked();
    }

    /**
     * SWITCH_NONE means no add is pending; navigateToDeviceAdder and
     * switchFragmentOnBluetoothEnabled throw IllegalArgumentException if handed it.
     */
    public enum SwitchType {SWITCH_SCALE, SWITCH_TRACKER, SWITCH_NONE}
}
