/*
 * Defers scaleManager.doSetScaleSensitivity until call() runs and returns its result; the manager
 * is fixed at creation.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda18 implements f {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda18(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public Object call() {
		return scaleManager.doSetScaleSensitivity();
	}

	private static f newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda18(scaleManager);
	}

	/**
	 * Builds a new instance on every call, capturing only the manager.
	 */
	public static f create(ScaleManager scaleManager) {
		return ScaleManagerLambda18.newInstance(scaleManager);
	}
}
