/*
 * Implements the Dagger MembersInjector that fills TrackerSettingsFragment's dependency fields.
 * create builds it from one injector for BaseFragment and four providers. injectMembers first runs
 * the BaseFragment injector and then assigns each of the four fields from its provider. The fields
 * are package-private, so this class must stay in the same package as the fragment.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class TrackerSettingsFragment_MembersInjector
        implements MembersInjector<TrackerSettingsFragment> {
    /**
     * This handles BaseFragment's own injected members, and it runs before this class's fields are
     * set.
     */
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<CommonStorage> commonStorageProvider;
    private final Provider<TrackerStorage> trackerStorageProvider;
    private final Provider<SleepStorage> sleepStorageProvider;
    private final Provider<Localizer> localizerProvider;

    public TrackerSettingsFragment_MembersInjector(
        MembersInjector<BaseFragment> supertypeInjector,
        Provider<CommonStorage> commonStorageProvider,
        Provider<TrackerStorage> trackerStorageProvider,
        Provider<SleepStorage> sleepStorageProvider,
        Provider<Localizer> localizerProvider) {
        // These checks only run when assertions are enabled; otherwise a null provider fails later
        // with a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
        assert trackerStorageProvider != null;
        this.trackerStorageProvider = trackerStorageProvider;
        assert sleepStorageProvider != null;
        this.sleepStorageProvider = sleepStorageProvider;
        assert localizerProvider != null;
        this.localizerProvider = localizerProvider;
    }

    public static MembersInjector<TrackerSettingsFragment> create(
        MembersInjector<BaseFragment> supertypeInjector,
        Provider<CommonStorage> commonStorageProvider,
        Provider<TrackerStorage> trackerStorageProvider,
        Provider<SleepStorage> sleepStorageProvider,
        Provider<Localizer> localizerProvider) {
        return new TrackerSettingsFragment_MembersInjector(
            supertypeInjector,
            commonStorageProvider,
            trackerStorageProvider,
            sleepStorageProvider,
            localizerProvider);
    }

    @Override
    public void injectMembers(TrackerSettingsFragment instance) {
        // This check runs whatever the assertion setting, so a null fragment fails with a clear
        // message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // get() is called once per field on every injection, and whether the instances are shared
        // depends on how each provider is scoped.
        instance.commonStorage = commonStorageProvider.get();
        instance.trackerStorage = trackerStorageProvider.get();
        instance.sleepStorage = sleepStorageProvider.get();
        instance.localizer = localizerProvider.get();
    }
}
