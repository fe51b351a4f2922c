/*
 * A stateless function that passes its argument, without any cast, to a static ScaleManager method
 * and returns the result.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda52 implements g {

    ScaleManagerLambda52() {
    }

    @Override
    public Object call(Object obj) {
        return ScaleManager._lambda$null$0(obj);
    }
}
