/*
 * Fills ProfileFragment's injectable fields from Dagger providers. The constructor, or create,
 * stores one injector for the supertype plus four providers. injectMembers runs the supertype
 * injector first and then assigns commonStorage, profileInformationHelper, trackerStorage and
 * localizer. Each call asks every provider again through get, so whether a fragment receives a
 * shared or a new object depends on how that provider is bound.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.model.ProfileInformationHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<CommonStorage> commonStorageProvider;
    private final Provider<Localizer> localizerProvider;
    private final Provider<ProfileInformationHelper> profileInformationHelperProvider;
    private final MembersInjector<? super ProfileFragment> supertypeInjector;
    private final Provider<TrackerStorage> trackerStorageProvider;

    /**
     * The asserts check for null only when Java assertions are enabled. Otherwise a null argument
     * is stored as is and surfaces as a NullPointerException when injectMembers uses it.
     */
    public ProfileFragment_MembersInjector(MembersInjector<? super ProfileFragment> supertypeInjector, Provider<CommonStorage> commonStorageProvider, Provider<ProfileInformationHelper> profileInformationHelperProvider, Provider<TrackerStorage> trackerStorageProvider, Provider<Localizer> localizerProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
        assert profileInformationHelperProvider != null;
        this.profileInformationHelperProvider = profileInformationHelperProvider;
        assert trackerStorageProvider != null;
        this.trackerStorageProvider = trackerStorageProvider;
        assert localizerProvider != null;
        this.localizerProvider = localizerProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged to the constructor, in the same order,
     * with localizerProvider last.
     */
    public static MembersInjector<ProfileFragment> create(MembersInjector<? super ProfileFragment> supertypeInjector, Provider<CommonStorage> commonStorageProvider, Provider<ProfileInformationHelper> profileInformationHelperProvider, Provider<TrackerStorage> trackerStorageProvider, Provider<Localizer> localizerProvider) {
        return new ProfileFragment_MembersInjector(supertypeInjector, commonStorageProvider, profileInformationHelperProvider, trackerStorageProvider, localizerProvider);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        // A null instance fails here with a descriptive message before any injector or provider is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields declared in supertypes are filled before this class's four fields. If a later
        // provider throws, the fields assigned before it stay set on the instance.
        this.supertypeInjector.injectMembers(instance);
        instance.commonStorage = (CommonStorage) this.commonStorageProvider.get();
        instance.profileInformationHelper = (ProfileInformationHelper) this.profileInformationHelperProvider.get();
        instance.trackerStorage = (TrackerStorage) this.trackerStorageProvider.get();
        instance.localizer = (Localizer) this.localizerProvider.get();
    }
}
