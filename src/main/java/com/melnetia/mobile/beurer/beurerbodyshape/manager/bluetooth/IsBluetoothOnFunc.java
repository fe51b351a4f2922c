/*
 * Shared stateless Func1 that passes each BluetoothManager.State to TrackerManager.isBluetoothOn
 * and returns its result unchanged.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class IsBluetoothOnFunc implements Func1 {
    private static final IsBluetoothOnFunc instance = new IsBluetoothOnFunc();

    IsBluetoothOnFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.isBluetoothOn((BluetoothManager.State)state);
    }
}
