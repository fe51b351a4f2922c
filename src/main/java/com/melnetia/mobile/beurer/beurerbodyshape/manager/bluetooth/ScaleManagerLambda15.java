/*
 * Passes its argument, cast to Void, to the static ScaleManager.onConnected and returns the
 * result; create always hands out one shared instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda15 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.onConnected((Void)o);
	}

	private static final ScaleManagerLambda15 instance = new ScaleManagerLambda15();

	private ScaleManagerLambda15() {
	}

	public static g create() {
		return instance;
	}
}
