/*
 * Passes each value it receives, cast to BleScaleDevice, to scaleManager.onDeviceEvent; a non-null
 * value of another type raises ClassCastException before the manager sees it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.BleScaleDevice;

import d.c.b_2;

final class ScaleManagerLambda3 implements b_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda3(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call(Object p1) {
		scaleManager.onDeviceEvent((BleScaleDevice)p1);
	}

	private static b_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda3(scaleManager);
	}

	/**
	 * New instance per call.
	 */
	public static b_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda3.newInstance(scaleManager);
	}
}
