/*
 * Runs 50 ms after connect and marks a status query as pending in BleState before calling the
 * controller's enableDebug.
 */
package com.ixreno.device;

class AltScaleRefreshNotifier implements Runnable {
  final ScaleListenerHolder owner;

  AltScaleRefreshNotifier(ScaleListenerHolder scaleListenerHolder) {
    owner = scaleListenerHolder;
  }

  @Override
  public void run() {
    if (owner.scaleHandler != null) {
      BleState.isStatusQueryPending = true;
      owner.scaleHandler.enableDebug();
    }
  }

}
