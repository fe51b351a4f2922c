/*
 * Passes its argument, cast to Throwable, to the static ScaleManager.handleUnknownMeasurementError
 * and returns the result; create returns one shared instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda33 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.handleUnknownMeasurementError((Throwable)o);
	}

	private static final ScaleManagerLambda33 instance = new ScaleManagerLambda33();

	private ScaleManagerLambda33() {
	}

	public static g create() {
		return instance;
	}
}
