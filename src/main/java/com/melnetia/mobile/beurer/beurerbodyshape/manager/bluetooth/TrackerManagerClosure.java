package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.b.a.a.a_2;

import rx.Observable;
import rx.Observable.Transformer;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

class TrackerManagerClosure implements Transformer {
    final TrackerManager manager;

    TrackerManagerClosure(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    public Observable call(Observable observable) {
        return observable.flatMap((Func1) device -> connectIfNeeded((a_2) device))
                .doOnNext((Action1) device -> logConnected((a_2) device))
                .compose(this.manager.logOnError("connectDevice"));
    }

    @Override
    public Object call(Object o) {
        return call((Observable) o);
    }

    // Connects only when no device is connected yet and emits the device once the connection is up.
    final Observable connectIfNeeded(a_2 bleDevice) {
        if (this.manager.api.getConnectedDevice() != null) {
            return Observable.just(bleDevice);
        }
        return this.manager.api.connectedObservable()
                .doOnSubscribe((Action0) () -> connectDevice(bleDevice))
                .map((Func1) connected -> returnDevice(bleDevice, (Void) connected));
    }

    static void logConnected(a_2 bleDevice) {
        Timber.i("Connected to device");
    }

    final void connectDevice(a_2 bleDevice) {
        this.manager.api.connect(bleDevice);
    }

    static a_2 returnDevice(a_2 bleDevice, Void voidR) {
        return bleDevice;
    }
}
