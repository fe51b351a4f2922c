/*
 * Passes its argument, cast to Void, to the static ScaleManager.onConnectedDone and returns the
 * result; create always hands out one shared instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda16 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.onConnectedDone((Void)o);
	}

	private static final ScaleManagerLambda16 instance = new ScaleManagerLambda16();

	private ScaleManagerLambda16() {
	}

	public static g create() {
		return instance;
	}
}
