/*
 * Runs scaleManager.processUnknownMeasurement on one MeasurementData captured at creation whenever
 * call() is invoked; nothing is returned.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.model.MeasurementData;

import d.c.a_2;

final class ScaleManagerLambda31 implements a_2 {

	private final ScaleManager scaleManager;

	/**
	 * Stored as given, not copied, so the same object reaches processUnknownMeasurement on every
	 * call.
	 */
	private final MeasurementData measurement;

	private ScaleManagerLambda31(ScaleManager scaleManager, MeasurementData measurement) {
		this.scaleManager = scaleManager;
		this.measurement = measurement;
	}

	@Override
	public void call() {
		scaleManager.processUnknownMeasurement(measurement);
	}

	private static a_2 newInstance(ScaleManager scaleManager, MeasurementData measurement) {
		return new ScaleManagerLambda31(scaleManager, measurement);
	}

	/**
	 * Each call builds a separate instance bound to its own measurement.
	 */
	public static a_2 create(ScaleManager scaleManager, MeasurementData measurement) {
		return ScaleManagerLambda31.newInstance(scaleManager, measurement);
	}
}
