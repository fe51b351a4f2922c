/*
 * Wraps controller.sendStart as a Runnable bound to one BleScaleController; each run() sends
 * again, so running it twice calls sendStart twice.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import com.ixreno.device.BleScaleController;

final class ScaleManagerLambda21 implements Runnable {

	private final BleScaleController controller;

	private ScaleManagerLambda21(BleScaleController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.sendStart();
	}

	private static Runnable newInstance(BleScaleController controller) {
		return new ScaleManagerLambda21(controller);
	}

	/**
	 * Makes a new wrapper per call.
	 */
	public static Runnable create(BleScaleController controller) {
		return ScaleManagerLambda21.newInstance(controller);
	}
}
