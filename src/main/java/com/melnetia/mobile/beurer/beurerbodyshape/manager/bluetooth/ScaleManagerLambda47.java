/*
 * Captures a long time once; each call casts the argument to Pair and returns ScaleManager's
 * static result for that time and pair.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import d.c.g;

final class ScaleManagerLambda47 implements g {
    private final long time;

    ScaleManagerLambda47(long time) {
        this.time = time;
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$13(this.time, (Pair) obj);
    }
}
