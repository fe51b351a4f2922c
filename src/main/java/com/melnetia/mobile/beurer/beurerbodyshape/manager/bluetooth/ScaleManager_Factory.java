/*
 * Builds ScaleManager instances from three injected providers: storage, calculator and API
 * wrapper. Each get() asks every provider for a value and casts it to the type that the
 * ScaleManager constructor takes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class ScaleManager_Factory implements Factory {
    private final Provider apiProvider;
    private final Provider scaleCalculatorProvider;
    private final Provider scaleStorageProvider;

    /**
     * The arguments come in the order storage, calculator, API. The null checks are Java asserts,
     * so they only run when assertions are enabled.
     */
    public ScaleManager_Factory(Provider scaleStorageProvider, Provider scaleCalculatorProvider, Provider apiProvider) {
        assert scaleStorageProvider != null;
        this.scaleStorageProvider = scaleStorageProvider;
        assert scaleCalculatorProvider != null;
        this.scaleCalculatorProvider = scaleCalculatorProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public ScaleManager get() {
        // Builds a new ScaleManager on every call; a provider value of the wrong type throws
        // ClassCastException here rather than at injection.
        return new ScaleManager((ScaleStorage) this.scaleStorageProvider.get(), (ScaleCalculator) this.scaleCalculatorProvider.get(), (RxScaleApiWrapper) this.apiProvider.get());
    }

    public static Factory create(Provider scaleStorageProvider, Provider scaleCalculatorProvider, Provider apiProvider) {
        return new ScaleManager_Factory(scaleStorageProvider, scaleCalculatorProvider, apiProvider);
    }
}
