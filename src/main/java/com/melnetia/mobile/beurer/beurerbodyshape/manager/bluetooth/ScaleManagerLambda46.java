/*
 * A stateless consumer that casts its argument to Pair and passes it to a static ScaleManager
 * method without returning anything.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.melnetia.mobile.beurer.beurerbodyshape.utils.Pair;

import d.c.b_2;

final class ScaleManagerLambda46 implements b_2 {

    ScaleManagerLambda46() {
    }

    @Override
    public void call(Object obj) {
        ScaleManager._lambda$null$12((Pair) obj);
    }
}
