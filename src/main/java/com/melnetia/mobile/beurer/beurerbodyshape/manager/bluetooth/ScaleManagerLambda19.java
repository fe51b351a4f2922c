/*
 * Defers scaleManager.doScanForUnknownMeasurements until call() runs and returns its result; the
 * manager is fixed at creation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda19 implements f {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda19(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public Object call() {
		return scaleManager.doScanForUnknownMeasurements();
	}

	private static f newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda19(scaleManager);
	}

	/**
	 * Builds a new instance on every call, capturing only the manager.
	 */
	public static f create(ScaleManager scaleManager) {
		return ScaleManagerLambda19.newInstance(scaleManager);
	}
}
