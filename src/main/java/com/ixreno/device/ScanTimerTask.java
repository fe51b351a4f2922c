/*
 * On each timer tick, asks the manager to read the remote RSSI.
 */
package com.ixreno.device;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {
  final BleScaleManager gatt;

  ScanTimerTask(BleScaleManager gatt) {
    this.gatt = gatt;
  }

  @Override
  public void run() {
    gatt.readRemoteRssi();
  }
}
