/*
 * Runs scaleManager.scanForUnknownMeasurementsAction whenever call() is invoked; it takes no
 * argument and passes no value back.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class ScaleManagerLambda20 implements a_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda20(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call() {
		scaleManager.scanForUnknownMeasurementsAction();
	}

	private static a_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda20(scaleManager);
	}

	/**
	 * Returns a fresh instance per call, capturing only the manager.
	 */
	public static a_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda20.newInstance(scaleManager);
	}
}
