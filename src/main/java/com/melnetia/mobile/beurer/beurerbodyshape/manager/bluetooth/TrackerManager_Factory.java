package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import a.a.a_2;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

public final class TrackerManager_Factory implements a_2 {
    private final b.a.a_2 apiProvider;
    private final b.a.a_2 bluetoothManagerProvider;
    private final b.a.a_2 sleepStorageProvider;
    private final b.a.a_2 trackerHelperProvider;
    private final b.a.a_2 trackerStorageProvider;

    public TrackerManager_Factory(b.a.a_2 provider, b.a.a_2 provider2, b.a.a_2 provider3, b.a.a_2 provider4,
            b.a.a_2 provider5) {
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
        return new TrackerManager((RxTrackerApiWrapper) this.apiProvider.get(),
                (TrackerStorage) this.trackerStorageProvider.get(), (SleepStorage) this.sleepStorageProvider.get(),
                (TrackerHelper) this.trackerHelperProvider.get(), (BluetoothManager) this.bluetoothManagerProvider.get());
    }

    public static a_2 create(b.a.a_2 provider, b.a.a_2 provider2, b.a.a_2 provider3, b.a.a_2 provider4,
            b.a.a_2 provider5) {
        return new TrackerManager_Factory(provider, provider2, provider3, provider4, provider5);
    }
}
