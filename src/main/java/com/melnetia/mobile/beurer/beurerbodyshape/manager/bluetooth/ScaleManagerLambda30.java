/*
 * Runs scaleManager.retryGetUserMeasurements for a user id captured at creation whenever call() is
 * invoked; nothing is returned.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.a_2;

final class ScaleManagerLambda30 implements a_2 {

	private final ScaleManager scaleManager;

	/**
	 * Fixed at construction, so each call() retries for the same user.
	 */
	private final long userId;

	private ScaleManagerLambda30(ScaleManager scaleManager, long userId) {
		this.scaleManager = scaleManager;
		this.userId = userId;
	}

	@Override
	public void call() {
		scaleManager.retryGetUserMeasurements(userId);
	}

	private static a_2 newInstance(ScaleManager scaleManager, long userId) {
		return new ScaleManagerLambda30(scaleManager, userId);
	}

	public static a_2 create(ScaleManager scaleManager, long userId) {
		return ScaleManagerLambda30.newInstance(scaleManager, userId);
	}
}
