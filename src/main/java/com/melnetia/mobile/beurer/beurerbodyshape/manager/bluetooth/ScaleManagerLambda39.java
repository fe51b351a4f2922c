/*
 * Holds only a ScaleManager, so each no-argument call() runs the same manager method with no
 * captured data.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class ScaleManagerLambda39 implements a_2 {
    private final ScaleManager scaleManager;

    ScaleManagerLambda39(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void call() {
        this.scaleManager._lambda$null$20();
    }
}
