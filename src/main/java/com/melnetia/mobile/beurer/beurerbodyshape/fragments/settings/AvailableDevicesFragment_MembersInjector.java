/*
 * Fills an AvailableDevicesFragment's scale, storage and Bluetooth fields from four providers,
 * after first letting an injector for its supertype fill inherited members. The static factory and
 * the constructor only capture the providers; nothing is fetched until injectMembers runs, so each
 * injection asks every provider afresh.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.BluetoothManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class AvailableDevicesFragment_MembersInjector
		implements MembersInjector<AvailableDevicesFragment>
{
	/**
	 * Accepts any injector for a supertype, so members declared higher in the hierarchy are
	 * handled elsewhere.
	 */
	private final MembersInjector<? super AvailableDevicesFragment> supertypeInjector;
	private final Provider<ScaleManager> scaleManagerProvider;
	private final Provider<ScaleStorage> scaleStorageProvider;
	private final Provider<TrackerStorage> trackerStorageProvider;
	private final Provider<BluetoothManager> bluetoothManagerProvider;

	public AvailableDevicesFragment_MembersInjector(
			MembersInjector<? super AvailableDevicesFragment> supertypeInjector,
											 Provider<ScaleManager> scaleManagerProvider,
											 Provider<ScaleStorage> scaleStorageProvider,
											 Provider<TrackerStorage> trackerStorageProvider,
											 Provider<BluetoothManager> bluetoothManagerProvider)
	{
		// These asserts only run when Java assertions are enabled; otherwise a null provider is
		// stored and fails later inside injectMembers.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert scaleManagerProvider != null;
		this.scaleManagerProvider = scaleManagerProvider;
		assert scaleStorageProvider != null;
		this.scaleStorageProvider = scaleStorageProvider;
		assert trackerStorageProvider != null;
		this.trackerStorageProvider = trackerStorageProvider;
		assert bluetoothManagerProvider != null;
		this.bluetoothManagerProvider = bluetoothManagerProvider;
	}

	/**
	 * Same as calling the constructor directly.
	 */
	public static MembersInjector<AvailableDevicesFragment> create(
			MembersInjector<? super AvailableDevicesFragment> supertypeInjector,
			Provider<ScaleManager> scaleManagerProvider,
			Provider<ScaleStorage> scaleStorageProvider,
			Provider<TrackerStorage> trackerStorageProvider,
			Provider<BluetoothManager> bluetoothManagerProvider)
	{
		return new AvailableDevicesFragment_MembersInjector(
				supertypeInjector,
				scaleManagerProvider,
				scaleStorageProvider,
				trackerStorageProvider, bluetoothManagerProvider);
	}

	@Override
	public void injectMembers(AvailableDevicesFragment instance)
	{
		// Rejecting null up front stops the supertype injector from being called with a null
		// instance.
		if (instance == null)
		{
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Runs before the fields below are set, so inherited members are in place first.
		supertypeInjector.injectMembers(instance);
		// get() is called once per field on every injection.
		instance.scaleManager = scaleManagerProvider.get();
		instance.scaleStorage = scaleStorageProvider.get();
		instance.trackerStorage = trackerStorageProvider.get();
		instance.bluetoothManager = bluetoothManagerProvider.get();
	}
}
