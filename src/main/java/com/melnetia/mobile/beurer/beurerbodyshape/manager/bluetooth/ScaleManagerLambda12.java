/*
 * Defers scaleManager.doConnect for one device address, captured at creation, until call() runs,
 * then hands back whatever that call returns.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.f;

final class ScaleManagerLambda12 implements f {

	private final ScaleManager scaleManager;

	/**
	 * Fixed for the life of this object, so targeting another address needs a new instance from
	 * create.
	 */
	private final String deviceAddress;

	private ScaleManagerLambda12(ScaleManager scaleManager, String deviceAddress) {
		this.scaleManager = scaleManager;
		this.deviceAddress = deviceAddress;
	}

	@Override
	public Object call() {
		return scaleManager.doConnect(deviceAddress);
	}

	private static f newInstance(ScaleManager scaleManager, String deviceAddress) {
		return new ScaleManagerLambda12(scaleManager, deviceAddress);
	}

	public static f create(ScaleManager scaleManager, String deviceAddress) {
		return ScaleManagerLambda12.newInstance(scaleManager, deviceAddress);
	}
}
