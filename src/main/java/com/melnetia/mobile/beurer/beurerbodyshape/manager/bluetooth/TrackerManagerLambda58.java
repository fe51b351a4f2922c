package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class TrackerManagerLambda58 implements b_2 {
    private static final TrackerManagerLambda58 instance = new TrackerManagerLambda58();

    private TrackerManagerLambda58() {
    }

    public static b_2 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TrackerManager.onSettingsSaved(obj);
    }
}
