/*
 * Holds a TrackerSettings and a TrackerManager, and calls sendSettings with them when the action
 * runs.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;

import rx.functions.Action0;

final class SendSettingsAction implements Action0 {
    private final TrackerManager manager;
    private final TrackerSettings settings;

    /**
     * The settings reference is stored, not copied, so it is read only when call runs.
     */
    SendSettingsAction(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        this.manager = trackerManager;
        this.settings = trackerSettings;
    }

    private static Action0 newInstance(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        return new SendSettingsAction(trackerManager, trackerSettings);
    }

    public static Action0 create(TrackerManager trackerManager, TrackerSettings trackerSettings) {
        return new SendSettingsAction(trackerManager, trackerSettings);
    }

    @Override
    public void call() {
        // Each call sends the same settings object again; nothing here records that it was already
        // sent.
        this.manager.sendSettings(this.settings);
    }
}
