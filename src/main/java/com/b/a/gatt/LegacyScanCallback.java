/*
 * Receives results from the pre-21 scan API and forwards devices whose name is in the supported
 * list to the scanner's listener.
 */
package com.b.a.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixreno.sdk.AdvertisementParser;
import com.ixreno.sdk.BleUtils;
import com.ixreno.sdk.DeviceFilter;
import com.jalravia.ble.model.BleDevice;

import java.util.Arrays;
import java.util.List;

@TargetApi(18) class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {

  final BleScanner scanner;

  LegacyScanCallback(BleScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    List<AdvertisementParser> records = AdvertisementParser.parse(scanRecord);
    String scanName = device.getName();
    // The device's own name is preferred; only when it is null is the name taken from the parsed
    // advertisement. Unlike the SDK 21 path, the name is matched without being shortened.
    if (scanName == null) scanName = BleUtils.getDeviceName(null, records);
    if (DeviceFilter.SUPPORTED_NAMES.contains(scanName)) {
      BleDevice pbleDevice = new BleDevice(device, rssi);
      scanner.listener.onAsDeviceFound(pbleDevice);
    }
    BleUtils.log(BleScanner.TAG, "Device found-->Name: "
        + scanName
        + ", RSSI: "
        + rssi
        + ", Advertisement bytes:"
        + Arrays.toString(scanRecord));
  }
}
