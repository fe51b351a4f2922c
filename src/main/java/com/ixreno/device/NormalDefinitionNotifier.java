/*
 * Posted 10 ms after a status with lean 2 and water 2; writes the normal refer definition when a
 * controller exists.
 */
package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

class NormalDefinitionNotifier implements Runnable {
  final ScaleEventDispatcher owner;

  NormalDefinitionNotifier(ScaleEventDispatcher ScaleEventDispatcher) {
    owner = ScaleEventDispatcher;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionNormal);
    }
  }

}
