package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import a.a.a_2;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;

public final class ScaleManager_Factory implements a_2 {
    private final b.a.a_2 apiProvider;
    private final b.a.a_2 scaleCalculatorProvider;
    private final b.a.a_2 scaleStorageProvider;

    public ScaleManager_Factory(b.a.a_2 scaleStorageProvider, b.a.a_2 scaleCalculatorProvider, b.a.a_2 apiProvider) {
        assert scaleStorageProvider != null;
        this.scaleStorageProvider = scaleStorageProvider;
        assert scaleCalculatorProvider != null;
        this.scaleCalculatorProvider = scaleCalculatorProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public ScaleManager get() {
        return new ScaleManager((ScaleStorage) this.scaleStorageProvider.get(), (ScaleCalculator) this.scaleCalculatorProvider.get(), (RxScaleApiWrapper) this.apiProvider.get());
    }

    public static a_2 create(b.a.a_2 scaleStorageProvider, b.a.a_2 scaleCalculatorProvider, b.a.a_2 apiProvider) {
        return new ScaleManager_Factory(scaleStorageProvider, scaleCalculatorProvider, apiProvider);
    }
}
