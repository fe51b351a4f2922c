/*
 * Dagger member injector for TrackerSetupFragment. It first runs the BaseFragment injector, then
 * pulls a TrackerManager and three storages from their providers into the fragment's
 * package-private fields. create() is the factory used to build it. Each injectMembers call asks
 * every provider again.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerManager;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerSetupFragment_MembersInjector
		implements
		MembersInjector<TrackerSetupFragment> {
	private final MembersInjector<BaseFragment> supertypeInjector;
	private final Provider<TrackerManager> trackerManagerProvider;
	private final Provider<CommonStorage> commonStorageProvider;
	private final Provider<TrackerStorage> trackerStorageProvider;
	private final Provider<ScaleStorage> scaleStorageProvider;

	public TrackerSetupFragment_MembersInjector(
			MembersInjector<BaseFragment> supertypeInjector,
			Provider<TrackerManager> trackerManagerProvider,
			Provider<CommonStorage> commonStorageProvider,
			Provider<TrackerStorage> trackerStorageProvider,
			Provider<ScaleStorage> scaleStorageProvider) {
		// These asserts only check anything when the JVM runs with assertions enabled. Otherwise a
		// null provider fails later, in injectMembers.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert trackerManagerProvider != null;
		this.trackerManagerProvider = trackerManagerProvider;
		assert commonStorageProvider != null;
		this.commonStorageProvider = commonStorageProvider;
		assert trackerStorageProvider != null;
		this.trackerStorageProvider = trackerStorageProvider;
		assert scaleStorageProvider != null;
		this.scaleStorageProvider = scaleStorageProvider;
	}

	@Override
	public void injectMembers(TrackerSetupFragment instance) {
		// An explicit null check gives a clear message instead of an NPE thrown from the supertype
		// injector.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// The supertype fields are set first, so BaseFragment state exists before the subclass
		// fields are filled.
		supertypeInjector.injectMembers(instance);
		// These field writes need the fragment's fields to stay non-private and in this package.
		instance.trackerManager = trackerManagerProvider.get();
		instance.commonStorage = commonStorageProvider.get();
		instance.trackerStorage = trackerStorageProvider.get();
		instance.scaleStorage = scaleStorageProvider.get();
	}

	/**
	 * A static factory equivalent to the constructor, with the same non-null requirement on every
	 * argument.
	 */
	public static MembersInjector<TrackerSetupFragment> create(
			MembersInjector<BaseFragment> supertypeInjector,
			Provider<TrackerManager> trackerManagerProvider,
			Provider<CommonStorage> commonStorageProvider,
			Provider<TrackerStorage> trackerStorageProvider,
			Provider<ScaleStorage> scaleStorageProvider) {
		return new TrackerSetupFragment_MembersInjector(supertypeInjector,
				trackerManagerProvider, commonStorageProvider,
				trackerStorageProvider, scaleStorageProvider);
	}
}
