/*
 * Receives results from the SDK 21+ scan API, derives a device name from each advertisement, and
 * forwards only devices whose name is in the supported list to the scanner's listener.
 */
package com.b.a.gatt;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.ixreno.sdk.AdvertisementParser;
import com.ixreno.sdk.BleUtils;
import com.ixreno.sdk.DeviceFilter;
import com.jalravia.ble.model.BleDevice;

import java.util.Arrays;
import java.util.List;

@TargetApi(21) class LollipopScanCallback extends ScanCallback {

  final BleScanner scanner;

  LollipopScanCallback(BleScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void onScanFailed(int errorCode) {
    super.onScanFailed(errorCode);
    BleUtils.log(BleScanner.TAG, "Scan failed with error code: " + errorCode);
  }

  @Override
  public void onScanResult(int callbackType, ScanResult result) {
    super.onScanResult(callbackType, result);
    byte[] ads = result.getScanRecord().getBytes();
    List<AdvertisementParser> records = AdvertisementParser.parse(ads);
    String scanName = BleUtils.getDeviceName(result, records);
    // Names are shortened before matching: a name of exactly 16 characters keeps its first 12, and
    // any other name longer than 14 keeps its first 14. So a 16-character name becomes 12
    // characters, while a 15- or 20-character name becomes 14.
    if (scanName.length() == 16) {
      scanName = scanName.substring(0, 12);
    } else if (scanName.length() > 14) {
      scanName = scanName.substring(0, 14);
    }

    if (DeviceFilter.SUPPORTED_NAMES.contains(scanName)) {
      BleDevice pbleDevice = new BleDevice(result.getDevice(), result.getRssi());
      scanner.listener.onAsDeviceFound(pbleDevice);
    }
    // Every result is logged, whether or not its name matched.
    BleUtils.log(BleScanner.TAG, "Device found-->Name: "
        + scanName
        + ", RSSI: "
        + result.getRssi()
        + ", Advertisement bytes:"
        + Arrays.toString(result.getScanRecord().getBytes()));
  }
}
