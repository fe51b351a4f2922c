/*
 * A stateless function that maps its argument, cast to Pair, through a static ScaleManager method
 * and returns that method's result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import d.c.g;

final class ScaleManagerLambda48 implements g {

    ScaleManagerLambda48() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$14((Pair) obj);
    }
}
