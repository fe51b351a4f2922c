/*
 * Passes each value it receives, cast to Void, to scaleManager.onScanResult; a non-null value of
 * another type raises ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.b_2;

final class ScaleManagerLambda36 implements b_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda36(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call(Object p1) {
		scaleManager.onScanResult((Void)p1);
	}

	private static b_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda36(scaleManager);
	}

	/**
	 * New instance per call.
	 */
	public static b_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda36.newInstance(scaleManager);
	}
}
