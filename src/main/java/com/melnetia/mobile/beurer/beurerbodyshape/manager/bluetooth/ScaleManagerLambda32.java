/*
 * Passes each value it receives, cast to MeasurementData, to
 * scaleManager.handleUnknownMeasurementResult; a non-null value of another type raises
 * ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.MeasurementData;

import d.c.b_2;

final class ScaleManagerLambda32 implements b_2 {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda32(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void call(Object p1) {
		scaleManager.handleUnknownMeasurementResult((MeasurementData)p1);
	}

	private static b_2 newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda32(scaleManager);
	}

	/**
	 * New instance per call.
	 */
	public static b_2 create(ScaleManager scaleManager) {
		return ScaleManagerLambda32.newInstance(scaleManager);
	}
}
