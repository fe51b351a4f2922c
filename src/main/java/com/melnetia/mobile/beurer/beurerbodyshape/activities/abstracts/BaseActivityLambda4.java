/*
 * Adapts a BaseActivity to Func1: call casts its argument to Void, so only null gets through the
 * cast, and returns what startDeviceScanCompleted gives back.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import d.c.Func1;

final class BaseActivityLambda4 implements Func1 {
  private final BaseActivity activity;

  private BaseActivityLambda4(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public Object call(Object p1) {
    return activity.startDeviceScanCompleted((Void) p1);
  }

  public static Func1 create(BaseActivity activity) {
    return new BaseActivityLambda4(activity);
  }
}
