/*
 * A stateless function that casts its argument to a raw List and returns ScaleManager's static
 * result for it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

import java.util.List;

final class ScaleManagerLambda51 implements g {

    ScaleManagerLambda51() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$17((List) obj);
    }
}
