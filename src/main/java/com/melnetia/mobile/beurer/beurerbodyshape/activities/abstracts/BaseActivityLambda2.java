/*
 * Adapts a BaseActivity to the Action1 callback interface: each call casts its argument to Boolean
 * and passes it to onStartResult.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import d.c.Action1;

final class BaseActivityLambda2 implements Action1 {
  private final BaseActivity activity;

  private BaseActivityLambda2(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object p1) {
    activity.onStartResult((Boolean) p1);
  }

  public static Action1 create(BaseActivity activity) {
    return new BaseActivityLambda2(activity);
  }
}
