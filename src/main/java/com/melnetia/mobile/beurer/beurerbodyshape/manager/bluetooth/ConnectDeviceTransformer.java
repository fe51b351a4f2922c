/*
 * For each device emitted upstream, makes sure a device is connected before passing the device on.
 * It checks and drives the link through the TrackerManager's api field, logs each device it
 * forwards, and adds the manager's error logging tagged "connectDevice".
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.Observable;
import rx.Observable.Transformer;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

class ConnectDeviceTransformer implements Transformer {
    final TrackerManager manager;

    ConnectDeviceTransformer(TrackerManager trackerManager) {
        this.manager = trackerManager;
    }

    public Observable call(Observable observable) {
        // flatMap lets each device wait for its own connect result; an error from any step reaches
        // the logOnError stage.
        return observable.flatMap((Func1) device -> connectIfNeeded((BleDevice) device))
                .doOnNext((Action1) device -> logConnected((BleDevice) device))
                .compose(this.manager.logOnError("connectDevice"));
    }

    @Override
    public Object call(Object o) {
        // Bridges the raw Transformer interface to the typed overload above, so a non-Observable
        // argument fails the cast.
        return call((Observable) o);
    }

    // Connects only when no device is connected yet and emits the device once the connection is up.
    final Observable connectIfNeeded(BleDevice bleDevice) {
        // When any device is already connected, the incoming device is emitted at once and connect
        // is not called.
        if (this.manager.api.getConnectedDevice() != null) {
            return Observable.just(bleDevice);
        }
        // connect is sent when the returned Observable is subscribed, not when this method runs,
        // so building the chain alone opens no connection.
        return this.manager.api.connectedObservable()
                .doOnSubscribe((Action0) () -> connectDevice(bleDevice))
                .map((Func1) connected -> returnDevice(bleDevice, (Void) connected));
    }

    static void logConnected(BleDevice bleDevice) {
        Timber.i("Connected to device");
    }

    final void connectDevice(BleDevice bleDevice) {
        this.manager.api.connect(bleDevice);
    }

    /**
     * Each Void connected signal is replaced by the device, so downstream always sees a BleDevice.
     */
    static BleDevice returnDevice(BleDevice bleDevice, Void voidR) {
        return bleDevice;
    }
}
