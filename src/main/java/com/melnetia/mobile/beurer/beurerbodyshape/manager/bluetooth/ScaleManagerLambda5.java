/*
 * Forwards each call(Object) to the bound ScaleManager after a cast to Void, so any non-null
 * argument throws ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class ScaleManagerLambda5 implements b_2 {
    private final ScaleManager scaleManager;

    ScaleManagerLambda5(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$new$6((Void) obj);
    }
}
