/*
 * Calls scaleManager.loadUserMeasurements with a user id fixed at creation and the incoming value
 * cast to a raw List, returning the result unchanged.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

import java.util.List;

final class ScaleManagerLambda27 implements g {

	private final ScaleManager scaleManager;

	/**
	 * Paired with every list this object receives, so one instance always serves the same user.
	 */
	private final long userId;

	private ScaleManagerLambda27(ScaleManager scaleManager, long userId) {
		this.scaleManager = scaleManager;
		this.userId = userId;
	}

	@Override
	public Object call(Object o) {
		return scaleManager.loadUserMeasurements(userId, (List)o);
	}

	private static g newInstance(ScaleManager scaleManager, long userId) {
		return new ScaleManagerLambda27(scaleManager, userId);
	}

	public static g create(ScaleManager scaleManager, long userId) {
		return ScaleManagerLambda27.newInstance(scaleManager, userId);
	}
}
