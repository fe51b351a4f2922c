/*
 * A stateless function that casts each argument to ScaleEntry and returns the result of a static
 * ScaleManager method for it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;

import d.c.g;

final class ScaleManagerLambda49 implements g {

    ScaleManagerLambda49() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$15((ScaleEntry) obj);
    }
}
