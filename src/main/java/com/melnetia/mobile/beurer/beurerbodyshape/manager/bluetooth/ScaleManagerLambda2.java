/*
 * Wraps scaleManager.onStartRequested as a Runnable, so code that accepts a Runnable can trigger
 * it later; nothing happens until run() is called.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

final class ScaleManagerLambda2 implements Runnable {

	private final ScaleManager scaleManager;

	private ScaleManagerLambda2(ScaleManager scaleManager) {
		this.scaleManager = scaleManager;
	}

	@Override
	public void run() {
		scaleManager.onStartRequested();
	}

	private static Runnable newInstance(ScaleManager scaleManager) {
		return new ScaleManagerLambda2(scaleManager);
	}

	/**
	 * Returns a new wrapper on each call.
	 */
	public static Runnable create(ScaleManager scaleManager) {
		return ScaleManagerLambda2.newInstance(scaleManager);
	}
}
