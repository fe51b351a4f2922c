/*
 * Forwards its argument, cast to Boolean, to the static ScaleManager.throwOnDisconnectedResult;
 * create returns one shared stateless instance every time.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda14 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.throwOnDisconnectedResult((Boolean)o);
	}

	private static final ScaleManagerLambda14 instance = new ScaleManagerLambda14();

	private ScaleManagerLambda14() {
	}

	public static g create() {
		return instance;
	}
}
