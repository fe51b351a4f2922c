/*
 * Adapts a BaseActivity to Func1: call casts its argument to e_2, passes it to
 * startDeviceScanDevice and returns that result, and any other argument type throws
 * ClassCastException.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import com.b.b.b.e_2;

import d.c.Func1;

final class BaseActivityLambda5 implements Func1 {
  private final BaseActivity activity;

  private BaseActivityLambda5(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public Object call(Object p1) {
    return activity.startDeviceScanDevice((e_2) p1);
  }

  public static Func1 create(BaseActivity activity) {
    return new BaseActivityLambda5(activity);
  }
}
