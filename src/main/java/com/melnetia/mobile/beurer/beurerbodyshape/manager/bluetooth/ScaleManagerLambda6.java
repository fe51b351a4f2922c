/*
 * Casts the argument of call(Object) to ValidationResult and forwards it to the ScaleManager
 * captured at construction; the manager reference is final and never changes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.constant.ValidationResult;

import d.c.b_2;

final class ScaleManagerLambda6 implements b_2 {
    private final ScaleManager scaleManager;

    ScaleManagerLambda6(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$new$7((ValidationResult) obj);
    }
}
