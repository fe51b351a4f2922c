/*
 * Hands its argument, cast to a raw List, to the static ScaleManager.filterMeasurements and
 * returns the result; the cast checks no element types.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

import java.util.List;

final class ScaleManagerLambda25 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.filterMeasurements((List)o);
	}

	private static final ScaleManagerLambda25 instance = new ScaleManagerLambda25();

	private ScaleManagerLambda25() {
	}

	public static g create() {
		return instance;
	}
}
