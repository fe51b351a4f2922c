/*
 * A settings screen for one paired scale. On start it keeps a connection to the scale's address
 * and enables or disables the options as connectivity changes. It shows either the create-user
 * entry or the per-user options, depending on whether storage reports a user on the scale. Taps
 * are forwarded to the host through Callback, except device deletion, which is confirmed through a
 * YesNoDialog whose onYes removes the scale. Lifecycle order matters: onAttach captures the host,
 * onCreate injects the manager and storage, onCreateView reads the scale from the arguments, and
 * onStart uses all three.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.ixreno.device.model.BleScaleDevice;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog.Type;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog.YesNoListener;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewManipulator;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class ScaleSettingsFragment extends OptionsMenuFragment implements YesNoListener {

	/**
	 * Bundle key under which newInstance stores the Scale and onCreateView reads it back.
	 */
	private static final String NI_BLUETOOTH_DEVICE_ENTRY = "niBluetoothDeviceEntry";

	@Inject ScaleManager scaleManager;

	@Inject ScaleStorage scaleStorage;

	@Bind(R.id.createNewUser) ViewGroup newUserGroup;

	@Bind(R.id.userConfig) ViewGroup userConfig;

	@Bind(R.id.userAssign) ViewGroup userAssign;

	@Bind(R.id.unknownMeasurements) ViewGroup unknownMeasurements;

	@Bind(R.id.bordersUserSettings) ViewGroup bordersUserSettings;

	@Bind(R.id.not_connected_hint) View notConnectedHint;

	private CompositeSubscription onStartSubscription;

	private Scale scale;

	private ActionbarSetter actionbarSetter;

	private Callback callback;

	/**
	 * Always use this factory: onCreateView fails its null check if the Scale argument is missing.
	 */
	public static Fragment newInstance(Scale mScale) {
		ScaleSettingsFragment fragment = new ScaleSettingsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(NI_BLUETOOTH_DEVICE_ENTRY, mScale);
		fragment.setArguments(bundle);
		return fragment;
	}


	/**
	 * The host context must implement both ActionbarSetter and Callback; otherwise these casts
	 * throw ClassCastException during attach.
	 */
	@Override public void onAttach(Context context) {
		super.onAttach(context);

		this.actionbarSetter = (ActionbarSetter) context;

		callback = (Callback) context;
	}

	@OnClick({R.id.createNewUser, R.id.userConfig, R.id.userAssign, R.id.unknownMeasurements, R.id.bordersUserSettings, R.id.deleteDevice})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.createNewUser:
				callback.createNewUserClicked();
				break;

			case R.id.userConfig:
				callback.userConfigClicked();
				break;

			case R.id.userAssign:
				// Assigning users needs the live BluetoothDevice. If nothing is connected, it asks
				// the manager to reconnect to the stored address instead, and the callback is
				// skipped for this tap.
				BleScaleDevice connectedDevice = scaleManager.getConnectedDevice();
				if (connectedDevice == null) {
					// This should not happen -> try to restart connection
					Timber.w("This should not have happened. Try to reconnect now.");
					scaleManager.connectToScale(scale.getAddress());
				} else
					callback.userAssignClicked(connectedDevice.getBluetoothDevice());
				break;

			case R.id.unknownMeasurements:
				callback.unknownMeasurementsClicked();
				break;

			case R.id.bordersUserSettings:
				callback.borderSettingsClicked();
				break;

			case R.id.deleteDevice:
				YesNoDialog.newInstance(this, Type.REMOVE_SCALE).show(getFragmentManager(), YesNoDialog.TAG);
				break;
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must happen here, before onStart subscribes through scaleManager and reads
		// scaleStorage.
		App.component().inject(this);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_scale_settings, container, false);
		ButterKnife.bind(this, rootView);

		// scale is first set here, so onStart and the userAssign branch depend on the view having
		// been created.
		scale = getArguments().getParcelable(NI_BLUETOOTH_DEVICE_ENTRY);
		Preconditions.checkNotNull(scale);

		actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);
		String title = getString(R.string.scale_settings_devices_title, scale.getName());
		actionbarSetter.setActionbarTitle(title);

		return rootView;
	}

	/**
	 * Declining any dialog type leaves everything unchanged.
	 */
	@Override public void onNo(Type type) {
	}

	@Override public void onStart() {
		super.onStart();

		// A fresh composite is made on each start because onStop unsubscribes the previous one. An
		// unsubscribed CompositeSubscription unsubscribes anything added to it straight away.
		onStartSubscription = new CompositeSubscription();

		// retry() resubscribes on every error, so connection attempts continue until onStop
		// unsubscribes.
		onStartSubscription.add((scaleManager.connect(scale.getAddress())).retry().subscribe());
		// Connection updates are moved to the main thread because onConnectedChanged touches
		// views.
		onStartSubscription.add(scaleManager.connected().observeOn(AndroidSchedulers.mainThread()).subscribe(connected -> onConnectedChanged((Boolean) connected)));
		boolean thereIsAUserOnScale = scaleStorage.userIsOnScale();
		Timber.i("thereIsAUserOnScale=" + thereIsAUserOnScale);
		// The two groups are mutually exclusive. If a user is on the scale, create-user is hidden
		// and the four user options are shown; otherwise the reverse.
		ViewManipulator.setGroupVisibility(thereIsAUserOnScale ? View.GONE : View.VISIBLE, newUserGroup);
		ViewManipulator.setGroupVisibility(thereIsAUserOnScale ? View.VISIBLE : View.GONE, userConfig, userAssign, unknownMeasurements, bordersUserSettings);
	}

	@Override public void onStop() {
		super.onStop();

		onStartSubscription.unsubscribe();
	}

	@Override public void onYes(Type type) {
		switch (type) {
			case REMOVE_SCALE:
				scaleStorage.removeScale();
				// After the scale is removed, this screen describes nothing, so it navigates back.
				getActivity().onBackPressed();
				break;
		}
	}

	/**
	 * When connected is false, the hint is shown and all five option groups are disabled. When it
	 * is true, the hint is hidden and the groups are enabled again.
	 */
	final void onConnectedChanged(Boolean connected) {
		notConnectedHint.setVisibility(connected ? View.GONE : View.VISIBLE);
		ViewManipulator.setViewGroupEnabled(connected, newUserGroup, userConfig, userAssign, unknownMeasurements, bordersUserSettings);
	}

	/**
	 * Implemented by the host context. onAttach casts to this interface, and onClick calls these
	 * methods.
	 */
	public interface Callback {

		void createNewUserClicked();

		void userConfigClicked();

		void userAssignClicked(BluetoothDevice device);

		void unknownMeasurementsClicked();

		void borderSettingsClicked();
	}
}
