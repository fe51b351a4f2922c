/*
 * Casts the argument to Void, which only null passes, and returns a static ScaleManager result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda44 implements g {

    ScaleManagerLambda44() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$24((Void) obj);
    }
}
