/*
 * Pairs a ScaleManager with a ScaleCalculator fixed at construction and forwards both to the
 * manager on each call, along with the argument cast to Void, which only null passes.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class ScaleManagerLambda4 implements b_2 {
    private final ScaleManager scaleManager;
    private final ScaleCalculator scaleCalculator;

    ScaleManagerLambda4(ScaleManager scaleManager, ScaleCalculator scaleCalculator) {
        this.scaleManager = scaleManager;
        this.scaleCalculator = scaleCalculator;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$new$5(this.scaleCalculator, (Void) obj);
    }
}
