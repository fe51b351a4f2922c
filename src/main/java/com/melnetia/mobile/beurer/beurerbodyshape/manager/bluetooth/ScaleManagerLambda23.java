/*
 * Defers scaleManager.doAssignUnknownMeasurement for one MeasurementData captured at creation,
 * returning that call's result when call() runs.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.MeasurementData;

import d.c.f;

final class ScaleManagerLambda23 implements f {

	private final ScaleManager scaleManager;

	/**
	 * Stored as given; the object passed to create is exactly the one handed to
	 * doAssignUnknownMeasurement.
	 */
	private final MeasurementData measurement;

	private ScaleManagerLambda23(ScaleManager scaleManager, MeasurementData measurement) {
		this.scaleManager = scaleManager;
		this.measurement = measurement;
	}

	@Override
	public Object call() {
		return scaleManager.doAssignUnknownMeasurement(measurement);
	}

	private static f newInstance(ScaleManager scaleManager, MeasurementData measurement) {
		return new ScaleManagerLambda23(scaleManager, measurement);
	}

	/**
	 * Each call builds a separate instance with its own captured measurement.
	 */
	public static f create(ScaleManager scaleManager, MeasurementData measurement) {
		return ScaleManagerLambda23.newInstance(scaleManager, measurement);
	}
}
