/*
 * Defers scaleManager.doUpdateUserOnScale for one BleScaleUser, captured when created, until
 * call() runs; the result of that call is returned unchanged.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.BleScaleUser;

import d.c.f;

final class ScaleManagerLambda17 implements f {

	private final ScaleManager scaleManager;

	/**
	 * Stored as given, not copied here, so the very object passed to create is the one handed to
	 * doUpdateUserOnScale.
	 */
	private final BleScaleUser user;

	private ScaleManagerLambda17(ScaleManager scaleManager, BleScaleUser user) {
		this.scaleManager = scaleManager;
		this.user = user;
	}

	@Override
	public Object call() {
		return scaleManager.doUpdateUserOnScale(user);
	}

	private static f newInstance(ScaleManager scaleManager, BleScaleUser user) {
		return new ScaleManagerLambda17(scaleManager, user);
	}

	public static f create(ScaleManager scaleManager, BleScaleUser user) {
		return ScaleManagerLambda17.newInstance(scaleManager, user);
	}
}
