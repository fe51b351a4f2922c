/*
 * Binds a TrackerManager to a TrackerSettings, so that compose can send a stream through
 * applyWriteTrackerSettings. That method receives the settings first and the stream second.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.registration.TrackerSettings;

import rx.Observable;
import rx.Observable.Transformer;

final class WriteTrackerSettingsTransformer implements Transformer {
    private final TrackerManager manager;
    /**
     * Stored as given and passed on at every call, so the same transformer applies these same
     * settings to each stream it is composed into.
     */
    private final TrackerSettings settings;

    WriteTrackerSettingsTransformer(TrackerManager manager, TrackerSettings settings) {
        this.manager = manager;
        this.settings = settings;
    }

    private static Transformer get(TrackerManager manager, TrackerSettings settings) {
        return new WriteTrackerSettingsTransformer(manager, settings);
    }

    public static Transformer create(TrackerManager manager, TrackerSettings settings) {
        return new WriteTrackerSettingsTransformer(manager, settings);
    }

    @Override
    public Object call(Object observable) {
        // Casts the raw argument to Observable, so any other input throws ClassCastException, and
        // returns the manager's result.
        return manager.applyWriteTrackerSettings(settings, (Observable)observable);
    }
}
