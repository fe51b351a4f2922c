/*
 * Adapts a BaseActivity to Action1: call casts its argument to a_2 and hands it to
 * setupUpdateChainDevice, on the activity that was fixed when create built the adapter.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import com.b.a.a.a_2;

import d.c.Action1;

final class BaseActivityLambda7 implements Action1 {
  private final BaseActivity activity;

  private BaseActivityLambda7(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object p1) {
    activity.setupUpdateChainDevice((a_2) p1);
  }

  public static Action1 create(BaseActivity activity) {
    return new BaseActivityLambda7(activity);
  }
}
