/*
 * Forwards its argument, cast to Void, to the static ScaleManager.throwOnDisconnected; a non-null
 * argument of another type raises ClassCastException first.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth;

import d.c.g;

final class ScaleManagerLambda13 implements g {

	@Override
	public Object call(Object o) {
		return ScaleManager.throwOnDisconnected((Void)o);
	}

	private static final ScaleManagerLambda13 instance = new ScaleManagerLambda13();

	private ScaleManagerLambda13() {
	}

	public static g create() {
		return instance;
	}
}
