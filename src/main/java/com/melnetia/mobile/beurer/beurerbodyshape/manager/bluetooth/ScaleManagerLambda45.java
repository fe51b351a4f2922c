/*
 * Captures a ScaleManager and a long time value when built, and on each no-argument call() hands
 * that same value to the manager.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class ScaleManagerLambda45 implements a_2 {
    private final ScaleManager scaleManager;
    private final long time;

    ScaleManagerLambda45(ScaleManager scaleManager, long time) {
        this.scaleManager = scaleManager;
        this.time = time;
    }

    @Override
    public void call() {
        this.scaleManager._lambda$null$11(this.time);
    }
}
