/*
 * Posted 10 ms after a status with lean 3 and water 4; writes the generous refer definition if a
 * controller is present.
 */
package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

class GenerousDefinitionNotifier implements Runnable {
  final ScaleEventDispatcher owner;

  GenerousDefinitionNotifier(ScaleEventDispatcher scaleEventDispatcher) {
    owner = scaleEventDispatcher;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionGenerous);
    }
  }
}
