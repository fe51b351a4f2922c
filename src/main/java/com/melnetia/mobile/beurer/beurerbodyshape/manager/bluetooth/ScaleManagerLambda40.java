/*
 * A stateless function that casts its argument to BleScaleDevice and returns the result of a
 * static ScaleManager method.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.BleScaleDevice;

import d.c.g;

final class ScaleManagerLambda40 implements g {

    ScaleManagerLambda40() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$21((BleScaleDevice) obj);
    }
}
