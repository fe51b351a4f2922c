/*
 * Holds one string and, for each BleDevice, returns TrackerManager.matchesAddress with that string
 * as the first argument.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.jalravia.ble.model.BleDevice;

import rx.functions.Func1;

final class MatchesAddressFunc implements Func1 {
    private final String name;

    MatchesAddressFunc(String str) {
        this.name = str;
    }

    private static Func1 newInstance(String str) {
        return new MatchesAddressFunc(str);
    }

    /**
     * Returns a new function per string, because each instance captures its own value.
     */
    public static Func1 create(String str) {
        return new MatchesAddressFunc(str);
    }

    @Override
    public Object call(Object obj) {
        // A non-BleDevice item throws ClassCastException.
        return TrackerManager.matchesAddress(this.name, (BleDevice) obj);
    }
}
