/*
 * Casts the incoming value to a raw List and passes it to the bound ScaleManager; the cast does
 * not check the element types.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

import java.util.List;

final class ScaleManagerLambda50 implements b_2 {
    private final ScaleManager scaleManager;

    ScaleManagerLambda50(ScaleManager scaleManager) {
        this.scaleManager = scaleManager;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$null$16((List) obj);
    }
}
