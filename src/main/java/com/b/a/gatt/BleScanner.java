/*
 * Runs Bluetooth LE device discovery through whichever platform scan API the running SDK level
 * offers, and reports start, stop and errors to a BleApiListener. startScan and stopScan share the
 * scanning flag, the cached scanner and callbacks, and one timeout Runnable posted on the supplied
 * Handler. Both methods are synchronized so this state changes together. TAG, listener and
 * scanning are package-visible so the timeout task and both scan callbacks can log, report found
 * devices and check whether a scan is still live.
 */
package com.b.a.gatt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;

import com.ixreno.sdk.BleUtils;
import com.b.a.error.BleException;
import com.b.a.error.DiscoveryException;
import com.b.a.listener.BleApiListener;

import java.util.ArrayList;

@TargetApi(21)
public class BleScanner {

  static final String TAG = BleScanner.class.getSimpleName();

  private BluetoothLeScanner scanner;

  private BluetoothAdapter.LeScanCallback legacyCallback;

  final BleApiListener listener;

  private ScanCallback scanCallback;

  private final Handler handler;

  @SuppressLint("MissingPermission") private final BluetoothAdapter adapter;

  @SuppressLint("MissingPermission")
  public BleScanner(Handler handler, BleApiListener listener) {
    adapter = BluetoothAdapter.getDefaultAdapter();
    this.listener = listener;
    this.handler = handler;
  }

  /**
   * Caches the platform scanner once it is obtained; a null result is not cached, so a later call
   * asks the adapter again.
   */
  private BluetoothLeScanner getLeScanner() {
    if (scanner == null) {
      scanner = adapter.getBluetoothLeScanner();
    }
    return scanner;
  }

  /**
   * Created once and reused, like the legacy callback below, because stopping a scan must pass the
   * same callback instance that started it.
   */
  private ScanCallback getScanCallback() {
    if (scanCallback != null) {
      return scanCallback;
    }
    scanCallback = new LollipopScanCallback(this);
    return scanCallback;
  }

  private BluetoothAdapter.LeScanCallback getLegacyCallback() {
    if (legacyCallback != null) {
      return legacyCallback;
    }
    legacyCallback = new LegacyScanCallback(this);
    return legacyCallback;
  }

  /**
   * A single shared instance, so removeCallbacks in startScan and stopScan cancels exactly the
   * Runnable that postDelayed scheduled.
   */
  private Runnable timeoutTask = new ScanTimeoutTask(this);

  /**
   * Starts discovery of BLE devices.
   * Signals errors to {@link BleApiListener#onException(BleException)}.Notifies of successful start
   * through {@link BleApiListener#onScanningStarted()}.
   * Discovery will timeout after 30000 milliseconds if not otherwise stopped.
   * Timeout follow-ups will be signalled through {@link BleApiListener#onException(BleException)}
   */
  @SuppressLint("MissingPermission")
  public synchronized void startScan() {
    // Before any 'discovery' process can be started, we make sure that
    // we remove any pending timeout Runnables.
    // No-op if there are no pending Runnables.
    handler.removeCallbacks(timeoutTask);
    // A disabled adapter aborts with error 11 before any state changes; the removeCallbacks above
    // has already cancelled any older timeout.
    if (!adapter.isEnabled()) {
      listener.onException(new BleException(11));
      return;
    }
    // Stop a scan that is already in progress before starting again.
    if (scanning) {
      BleUtils.log(TAG, "Scanner is already running. Will restart");
      // Restarting goes through stopScan, so the listener gets onScanningStopped before the new
      // onScanningStarted.
      stopScan();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (getLeScanner() == null) {
        listener.onException(new BleException(11));
        return;
      }

      ScanSettings settings =
          new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();

      // An empty filter list reports every advertiser, and name matching happens in the callback.
      // This call returns nothing, so a failure to start is seen only in the callback's
      // onScanFailed.
      getLeScanner().startScan(new ArrayList<ScanFilter>(), settings, getScanCallback());
    } else {
      if (!adapter.startLeScan(getLegacyCallback())) {
        scanning = false;
        listener.onException(new DiscoveryException(21));
        return;
      }
    }
    // The timeout task runs 30 seconds later unless stopScan removes it first.
    handler.postDelayed(timeoutTask, 30000L);
    listener.onScanningStarted();
    scanning = true;
    BleUtils.log(TAG, "Start device scan");
  }

  @SuppressLint("MissingPermission")
  public synchronized void stopScan() {
    if (!adapter.isEnabled()) {
      listener.onException(new BleException(11));
      return;
    }

    // Stopping while idle only logs and sends no listener callback.
    if (!scanning) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        BleUtils.log(TAG, "Scanner says is discovering: " + adapter.isDiscovering());
      }
      BleUtils.log(TAG, "Scanner is not running. Nothing to stop");
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getLeScanner().stopScan(scanCallback);
      } else {
        adapter.stopLeScan(legacyCallback);
      }
      handler.removeCallbacks(timeoutTask);
      listener.onScanningStopped();
      scanning = false;
      BleUtils.log(TAG, "Stop device scan");
    }
  }

  // True while a scan is running
  boolean scanning;
}
