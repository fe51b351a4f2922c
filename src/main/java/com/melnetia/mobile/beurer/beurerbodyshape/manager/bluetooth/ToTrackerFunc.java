/*
 * An RxJava Func1 that turns each BluetoothDevice in a stream into a Tracker through Tracker.of.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

import rx.functions.Func1;

final class ToTrackerFunc implements Func1 {
    /**
     * The function keeps no state, so one instance is shared and create returns the same object on
     * every call.
     */
    private static final ToTrackerFunc instance = new ToTrackerFunc();

    ToTrackerFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Tracker.of((BluetoothDevice) obj);
    }
}
