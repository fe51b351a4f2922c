/*
 * Binds a ScaleManager and one BleScaleUser at construction, so each later no-argument call()
 * hands that same user to the manager.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.BleScaleUser;

import d.c.a_2;

final class ScaleManagerLambda37 implements a_2 {
    private final ScaleManager scaleManager;
    private final BleScaleUser user;

    ScaleManagerLambda37(ScaleManager scaleManager, BleScaleUser user) {
        this.scaleManager = scaleManager;
        this.user = user;
    }

    @Override
    public void call() {
        this.scaleManager._lambda$null$31(this.user);
    }
}
