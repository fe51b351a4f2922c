/*
 * Posted 10 ms after a status with lean 1 and water 1.5; writes the sensitive refer definition if
 * a controller is present.
 */
package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

class AltSensitiveDefinitionNotifier implements Runnable {
  final ScaleListenerHolder owner;

  AltSensitiveDefinitionNotifier(ScaleListenerHolder scaleListenerHolder) {
    owner = scaleListenerHolder;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionSensitive);
    }
  }


}
