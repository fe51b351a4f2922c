/*
 * A stateless function that casts its argument to Throwable and returns ScaleManager's static
 * result for it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda53 implements g {

    ScaleManagerLambda53() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$1((Throwable) obj);
    }
}
