/*
 * Shares one stateless Action1 that forwards every value, uncast, to the static
 * BaseActivity.startDeviceScanError, and create always returns that same instance.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import d.c.Action1;

final class BaseActivityLambda6 implements Action1 {
  private static final BaseActivityLambda6 instance = new BaseActivityLambda6();

  private BaseActivityLambda6() {
  }

  @Override public void call(Object p1) {
    BaseActivity.startDeviceScanError(p1);
  }

  public static Action1 create() {
    return instance;
  }
}
