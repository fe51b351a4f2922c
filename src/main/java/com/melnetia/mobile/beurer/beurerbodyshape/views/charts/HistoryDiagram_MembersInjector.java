/*
 * Injects dependencies into a HistoryDiagram. The View-level injector runs first, then the
 * commonStorage field is filled from the provider, which is what the diagram's constructor reads
 * right after injection.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.view.View;

import dagger.MembersInjector;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;

import javax.inject.Provider;

public final class HistoryDiagram_MembersInjector implements MembersInjector<HistoryDiagram> {
    private final MembersInjector<View> supertypeInjector;
    private final Provider<CommonStorage> commonStorageProvider;

    public HistoryDiagram_MembersInjector(
            MembersInjector<View> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
        // These checks run only when JVM assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert commonStorageProvider != null;
        this.commonStorageProvider = commonStorageProvider;
    }

    public static MembersInjector<HistoryDiagram> create(
            MembersInjector<View> supertypeInjector, Provider<CommonStorage> commonStorageProvider) {
        return new HistoryDiagram_MembersInjector(supertypeInjector, commonStorageProvider);
    }

    @Override
    public void injectMembers(HistoryDiagram instance) {
        // Rejects null before any injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs before the subclass field is set.
        supertypeInjector.injectMembers(instance);
        // Fetched from the provider on each injection.
        instance.commonStorage = commonStorageProvider.get();
    }
}
