/*
 * Posted by BleScanner to end a scan that is still running when its delay runs out.
 */
package com.b.a.gatt;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.DiscoveryException;

/**
 * Stops the scan and reports a timeout if scanning is still running.
 */
class ScanTimeoutTask implements Runnable {

  final BleScanner scanner;

  ScanTimeoutTask(BleScanner scanner) {
    this.scanner = scanner;
  }

  @Override
  public void run() {
    // Scanning flag is still set to true
    if (scanner.scanning) {
      BleUtils.log(BleScanner.TAG, "Device scanning timed out");
      // stopScan clears the flag and sends onScanningStopped first, so the timeout error reaches
      // the listener after the stop.
      scanner.stopScan();
      scanner.listener.onException(new DiscoveryException(20));
    }
  }
}
