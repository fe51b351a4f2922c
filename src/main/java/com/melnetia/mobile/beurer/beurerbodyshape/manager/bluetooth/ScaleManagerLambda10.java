/*
 * Defers scaleManager.doTakeUserMeasurement until call() runs, binding the manager and user id at
 * creation so each invocation repeats the same request.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda10 implements f {

	private final ScaleManager scaleManager;

	private final long userId;

	private ScaleManagerLambda10(ScaleManager scaleManager, long userId) {
		this.scaleManager = scaleManager;
		this.userId = userId;
	}

	@Override
	public Object call() {
		return scaleManager.doTakeUserMeasurement(userId);
	}

	private static f newInstance(ScaleManager scaleManager, long userId) {
		return new ScaleManagerLambda10(scaleManager, userId);
	}

	/**
	 * Returns a new object on every call; nothing is cached between calls.
	 */
	public static f create(ScaleManager scaleManager, long userId) {
		return ScaleManagerLambda10.newInstance(scaleManager, userId);
	}
}
