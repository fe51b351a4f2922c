/*
 * Casts the argument of call(Object) to ValidationResult and passes it to the bound ScaleManager;
 * an argument of another non-null type throws ClassCastException first.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.constant.ValidationResult;

import d.c.b_2;

final class ScaleManagerLambda38 implements b_2 {
    private final ScaleManager scaleManager;

    ScaleManagerLambda38(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$null$32((ValidationResult) obj);
    }
}
