/*
 * Posted 10 ms after a status with lean 1 and water 1.5; writes the sensitive refer definition if
 * a controller exists.
 */
package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

class SensitiveDefinitionNotifier implements Runnable {
  final ScaleEventDispatcher owner;

  SensitiveDefinitionNotifier(ScaleEventDispatcher ScaleEventDispatcher) {
    owner = ScaleEventDispatcher;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionSensitive);
    }
  }


}
