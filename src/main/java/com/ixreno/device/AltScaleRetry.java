/*
 * Calls enableDebug again after a date-time reply during connection, without setting the
 * pending-query flag.
 */
package com.ixreno.device;

class AltScaleRetry implements Runnable {

  final ScaleListenerHolder owner;

  AltScaleRetry(ScaleListenerHolder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      owner.scaleHandler.enableDebug();
    }
  }

}
