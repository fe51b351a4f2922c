/*
 * Stateless Func1 that passes each BluetoothManager.State to TrackerManager.describeBluetoothOn
 * and returns the result; create shares one instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class DescribeBluetoothOnFunc implements Func1 {
    private static final DescribeBluetoothOnFunc instance = new DescribeBluetoothOnFunc();

    DescribeBluetoothOnFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object state) {
        return TrackerManager.describeBluetoothOn((BluetoothManager.State)state);
    }
}
