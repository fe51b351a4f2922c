/*
 * Injects HistoryActivity's two storage fields from Dagger providers. Its constructor, or the
 * create factory, receives the BaseActivity injector plus one provider per field. injectMembers
 * runs the BaseActivity injector first, so inherited members are filled before the two own fields
 * are assigned from provider.get().
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
    private final Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage>
            foodStorageProvider;
    private final Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage>
            trainingStorageProvider;

    private final MembersInjector<
                    com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity>
            supertypeInjector;

    public HistoryActivity_MembersInjector(
            MembersInjector<
                            com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts
                                    .BaseActivity>
                    supertypeInjector,
            Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage>
                    foodStorageProvider,
            Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage>
                    trainingStorageProvider) {
        // These null checks are Java assert statements, so they only run when assertions are
        // enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert foodStorageProvider != null;
        this.foodStorageProvider = foodStorageProvider;
        assert trainingStorageProvider != null;
        this.trainingStorageProvider = trainingStorageProvider;
    }

    public static MembersInjector<HistoryActivity> create(
            MembersInjector<
                            com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts
                                    .BaseActivity>
                    supertypeInjector,
            Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage>
                    foodStorageProvider,
            Provider<com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage>
                    trainingStorageProvider) {
        return new HistoryActivity_MembersInjector(supertypeInjector, foodStorageProvider, trainingStorageProvider);
    }

    @Override
    public void injectMembers(HistoryActivity instance) {
        // A null target fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // get() is called on every injection, so whether instances are shared depends on each
        // provider's scope.
        instance.foodStorage = foodStorageProvider.get();
        instance.trainingStorage = trainingStorageProvider.get();
    }

}
