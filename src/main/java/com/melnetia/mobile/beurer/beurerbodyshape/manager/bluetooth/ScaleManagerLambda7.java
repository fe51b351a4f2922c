/*
 * Binds a ScaleManager and a ScaleStorage at construction; each call(Object) casts the argument to
 * Pair and hands it to the manager together with that same storage, so every call uses one storage
 * instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import d.c.b_2;

final class ScaleManagerLambda7 implements b_2 {
    private final ScaleManager scaleManager;
    private final ScaleStorage scaleStorage;

    ScaleManagerLambda7(ScaleManager scaleManager, ScaleStorage scaleStorage) {
        this.scaleManager = scaleManager;
        this.scaleStorage = scaleStorage;
    }

    @Override
    public void call(Object obj) {
        this.scaleManager._lambda$new$8(this.scaleStorage, (Pair) obj);
    }
}
