package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;

import d.c.g;

final class TrackerManagerLambda6 implements g {
    private static final TrackerManagerLambda6 instance = new TrackerManagerLambda6();

    private TrackerManagerLambda6() {
    }

    public static g create() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return Tracker.of((BluetoothDevice) obj);
    }
}
