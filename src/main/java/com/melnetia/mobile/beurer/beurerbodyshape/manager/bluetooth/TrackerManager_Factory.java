/*
 * Builds TrackerManager instances for Dagger dependency injection from five providers supplied
 * once at construction. Each get call asks every provider for a value and passes the results to
 * the TrackerManager constructor in a fixed order.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerManager_Factory implements Factory {
    private final Provider apiProvider;
    private final Provider bluetoothManagerProvider;
    private final Provider sleepStorageProvider;
    private final Provider trackerHelperProvider;
    private final Provider trackerStorageProvider;

    /**
     * Argument order matters: the second provider feeds tracker storage and the third feeds sleep
     * storage, unlike the field order. The null asserts only run when assertions are enabled.
     */
    public TrackerManager_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4,
            Provider provider5) {
        assert provider != null;
        this.apiProvider = provider;
        assert provider2 != null;
        this.trackerStorageProvider = provider2;
        assert provider3 != null;
        this.sleepStorageProvider = provider3;
        assert provider4 != null;
        this.trackerHelperProvider = provider4;
        assert provider5 != null;
        this.bluetoothManagerProvider = provider5;
    }

    @Override
    public TrackerManager get() {
        // The providers are raw, so a provider returning the wrong type fails here with a
        // ClassCastException rather than at construction.
        return new TrackerManager((RxTrackerApiWrapper) this.apiProvider.get(),
                (TrackerStorage) this.trackerStorageProvider.get(), (SleepStorage) this.sleepStorageProvider.get(),
                (TrackerHelper) this.trackerHelperProvider.get(), (BluetoothManager) this.bluetoothManagerProvider.get());
    }

    /**
     * Same as calling the constructor, but typed as the Factory interface.
     */
    public static Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4,
            Provider provider5) {
        return new TrackerManager_Factory(provider, provider2, provider3, provider4, provider5);
    }
}
