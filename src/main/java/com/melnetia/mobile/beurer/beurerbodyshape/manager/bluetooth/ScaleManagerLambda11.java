/*
 * Defers scaleManager.doLiveWeight until call() runs and returns its result unchanged; the manager
 * is bound once at creation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda11 implements f {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda11(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public Object call() {
		return scaleManager.doLiveWeight();
	}

	private static f newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda11(scaleManager);
	}

	/**
	 * Each call builds a fresh instance.
	 */
	public static f create(ScaleManager scaleManager) {
		return ScaleManagerLambda11.newInstance(scaleManager);
	}
}
