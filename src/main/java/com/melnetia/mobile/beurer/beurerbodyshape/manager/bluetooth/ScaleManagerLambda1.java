/*
 * Adapts a one-argument call to the static ScaleManager.mapEvent, casting the argument to c_2 and
 * returning its result unchanged.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c_2;
import d.n;

final class ScaleManagerLambda1 implements n {

	@Override
	public Object call(Object o) {
		return ScaleManager.mapEvent((c_2)o);
	}

	private static final ScaleManagerLambda1 instance = new ScaleManagerLambda1();

	private ScaleManagerLambda1() {
	}

	public static n create() {
		return instance;
	}
}
