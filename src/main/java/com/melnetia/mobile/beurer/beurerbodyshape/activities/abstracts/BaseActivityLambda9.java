/*
 * Adapts a BaseActivity to Action1: call casts its argument to Serializable and hands it to
 * setupUpdateChainSerializable, on the activity that was fixed when create built the adapter.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts;

import d.c.Action1;

import java.io.Serializable;

final class BaseActivityLambda9 implements Action1 {
  private final BaseActivity activity;

  private BaseActivityLambda9(BaseActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object p1) {
    activity.setupUpdateChainSerializable((Serializable) p1);
  }

  public static Action1 create(BaseActivity activity) {
    return new BaseActivityLambda9(activity);
  }
}
