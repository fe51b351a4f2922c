/*
 * Opens a GATT connection to one device with autoConnect off and stores the returned handle on the
 * manager, whose gattCallback receives the connection events.
 */
package com.ixreno.device;

import android.bluetooth.BluetoothDevice;

class ConnectTask implements Runnable {
  final BleScaleManager gatt;
  private final BluetoothDevice device;

  ConnectTask(BleScaleManager gatt, BluetoothDevice device) {
    this.gatt = gatt;
    this.device = device;
  }

  @Override
  public void run() {
    gatt.bluetoothGatt = device.connectGatt(gatt.context, false, gatt.gattCallback);
  }
}
