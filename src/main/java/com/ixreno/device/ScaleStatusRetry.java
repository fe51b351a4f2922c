/*
 * Posted after a date-time reply during connection; calls enableDebug again when a controller
 * exists.
 */
package com.ixreno.device;

class ScaleStatusRetry implements Runnable {

  final ScaleEventDispatcher owner;

  ScaleStatusRetry(ScaleEventDispatcher owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.enableDebug();
    }
  }

}
