/*
 * Supplies ProfileInformationHelper instances to Dagger by implementing its Factory interface.
 * Each call to get builds a new helper and asks every provider for its dependency at that moment.
 * The providers' scoping therefore decides whether helpers share the storages and the Context.
 * create is a static entry point that only wraps the four providers.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;

public final class ProfileInformationHelper_Factory implements Factory<ProfileInformationHelper> {
    private final Provider<CommonStorage> commonStorageProvider;
    private final Provider<TrainingStorage> trainingStorageProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ScaleStorage> scaleStorageProvider;

    public ProfileInformationHelper_Factory(final Provider<CommonStorage> commonStorageProvider, final Provider<TrainingStorage> trainingStorageProvider, final Provider<Context> contextProvider, final Provider<ScaleStorage> scaleStorageProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // stored anyway and fails later inside get with a NullPointerException.
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
        assert trainingStorageProvider != null;
        this.trainingStorageProvider = trainingStorageProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert scaleStorageProvider != null;
        this.scaleStorageProvider = scaleStorageProvider;
    }

    public static Factory<ProfileInformationHelper> create(final Provider<CommonStorage> commonStorageProvider, final Provider<TrainingStorage> trainingStorageProvider, final Provider<Context> contextProvider, final Provider<ScaleStorage> scaleStorageProvider) {
        return new ProfileInformationHelper_Factory(commonStorageProvider, trainingStorageProvider, contextProvider, scaleStorageProvider);
    }

    @Override
    public ProfileInformationHelper get() {
        // The argument order must match the ProfileInformationHelper constructor: common storage,
        // training storage, Context, then scale storage.
        return new ProfileInformationHelper(commonStorageProvider.get(), trainingStorageProvider.get(), contextProvider.get(), scaleStorageProvider.get());
    }
}
