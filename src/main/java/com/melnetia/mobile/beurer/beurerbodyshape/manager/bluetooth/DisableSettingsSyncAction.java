/*
 * For each item received, calls TrackerManager.disableSettingsSync with the TrackerStorage
 * captured at construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;

import rx.functions.Action1;

final class DisableSettingsSyncAction implements Action1 {
    private final TrackerStorage storage;

    DisableSettingsSyncAction(TrackerStorage storage) {
        this.storage = storage;
    }

    private static Action1 get(TrackerStorage storage) {
        return new DisableSettingsSyncAction(storage);
    }

    public static Action1 create(TrackerStorage storage) {
        return new DisableSettingsSyncAction(storage);
    }

    @Override
    public void call(Object value) {
        // Void has no instances, so only null passes this cast; any other value throws
        // ClassCastException.
        TrackerManager.disableSettingsSync(storage, (Void)value);
    }
}
