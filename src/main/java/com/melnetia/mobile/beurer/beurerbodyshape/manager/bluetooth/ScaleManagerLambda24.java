/*
 * Defers scaleManager.doGetUserMeasurements for a user id captured at creation, returning that
 * call's result whenever call() runs.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda24 implements f {

	private final ScaleManager scaleManager;

	/**
	 * Fixed for this object's life, so repeated call() invocations always ask for the same user.
	 */
	private final long userId;

	private ScaleManagerLambda24(ScaleManager scaleManager, long userId) {
		this.scaleManager = scaleManager;
		this.userId = userId;
	}

	@Override
	public Object call() {
		return scaleManager.doGetUserMeasurements(userId);
	}

	private static f newInstance(ScaleManager scaleManager, long userId) {
		return new ScaleManagerLambda24(scaleManager, userId);
	}

	public static f create(ScaleManager scaleManager, long userId) {
		return ScaleManagerLambda24.newInstance(scaleManager, userId);
	}
}
