/*
 * Hands the whole upstream Observable to TrackerManager.applyDisconnect so that instance logic can
 * be attached with compose.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import rx.Observable;
import rx.Observable.Transformer;

final class DisconnectTransformer implements Transformer {
    private final TrackerManager manager;

    DisconnectTransformer(TrackerManager manager) {
        this.manager = manager;
    }

    private static Transformer get(TrackerManager manager) {
        return new DisconnectTransformer(manager);
    }

    public static Transformer create(TrackerManager manager) {
        return new DisconnectTransformer(manager);
    }

    @Override
    public Object call(Object observable) {
        // The manager's returned Observable replaces the upstream; an argument that is not an
        // Observable fails the cast.
        return manager.applyDisconnect((Observable)observable);
    }
}
