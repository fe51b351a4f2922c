/*
 * Passes each value it receives, cast to a raw List, to scaleManager.storeUserMeasurements; call
 * returns nothing.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

import java.util.List;

final class ScaleManagerLambda26 implements b_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda26(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call(Object p1) {
		scaleManager.storeUserMeasurements((List)p1);
	}

	private static b_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda26(scaleManager);
	}

	/**
	 * Creates a new instance per call, capturing only the manager.
	 */
	public static b_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda26.newInstance(scaleManager);
	}
}
