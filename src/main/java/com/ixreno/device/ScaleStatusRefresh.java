/*
 * Posted 50 ms after connect; calls the controller's enableDebug if a controller is set.
 */
package com.ixreno.device;

class ScaleStatusRefresh implements Runnable {

  final ScaleEventDispatcher owner;

  ScaleStatusRefresh(ScaleEventDispatcher owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.enableDebug();
    }
  }

}
