/*
 * Binds an RxTrackerApiWrapper so that each Void trigger item is mapped through
 * TrackerManager.getConnectedDevice with that wrapper.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.functions.Func1;

final class GetConnectedDeviceFunc implements Func1 {
    private final RxTrackerApiWrapper wrapper;

    GetConnectedDeviceFunc(RxTrackerApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static Func1 get(RxTrackerApiWrapper wrapper) {
        return new GetConnectedDeviceFunc(wrapper);
    }

    /**
     * A new object on every create, because each instance holds its own wrapper.
     */
    public static Func1 create(RxTrackerApiWrapper wrapper) {
        return new GetConnectedDeviceFunc(wrapper);
    }

    @Override
    public Object call(Object value) {
        return TrackerManager.getConnectedDevice(wrapper, (Void)value);
    }
}
