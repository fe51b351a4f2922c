/*
 * Runs scaleManager.onScanComplete whenever call() is invoked; it takes no argument and returns
 * nothing.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class ScaleManagerLambda35 implements a_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda35(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call() {
		scaleManager.onScanComplete();
	}

	private static a_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda35(scaleManager);
	}

	/**
	 * Returns a fresh instance per call.
	 */
	public static a_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda35.newInstance(scaleManager);
	}
}
