/*
 * Single entry point to a BLE device. getInstance builds one instance that owns a BleScanner and a
 * GattClient; both share one main-looper Handler and the caller's listener, and a receiver for
 * adapter state changes is registered. Each request checks that the adapter is enabled. If it is
 * not, BleException(11) goes to the listener; otherwise the request is forwarded to GattClient,
 * and writes use payloads built by HistoryParser. release stops scanning, disconnects, clears the
 * static instance and unregisters the receiver, so a later getInstance builds a fresh object.
 */
package com.ixreno.sdk;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.b.a.error.BleApiException;
import com.b.a.error.BleException;
import com.b.a.gatt.BleScanner;
import com.b.a.gatt.ErrorListener;
import com.b.a.gatt.GattClient;
import com.b.a.gatt.GattState;
import com.b.a.listener.BleApiListener;
import com.jalravia.ble.model.BleDevice;

import java.util.Date;
import java.util.UUID;

@TargetApi(21)
public class BleApi
  implements ErrorListener
{
  private static BleApi instance;
  private static final IntentFilter stateChangedFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
  private final BluetoothAdapter adapter;
  private BleScanner syncScheduler;
  /**
   * Field initializers run before the constructor body, so the receiver already exists when it is
   * registered.
   */
  private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);
  private final Context context;
  private GattClient commandQueue;
  private final BleApiListener listener;
  
  private BleApi(Context paramContext, BleApiListener paramBleApiListener)
    throws BleApiException
  {
    // The check runs before any field is set or the receiver is registered, so a failure leaves
    // nothing to clean up.
    if (!BleUtils.isBleSupported(paramContext)) {
      throw new BleApiException();
    }
    this.context = paramContext;
    this.listener = paramBleApiListener;
    this.adapter = BluetoothAdapter.getDefaultAdapter();
    Handler localHandler = new Handler(Looper.getMainLooper());
    this.syncScheduler = new BleScanner(localHandler, paramBleApiListener);
    this.commandQueue = new GattClient(paramContext, this, localHandler, paramBleApiListener);
    paramContext.registerReceiver(this.stateReceiver, stateChangedFilter);
  }
  
  public static BleApi getInstance(Context paramContext, BleApiListener paramBleApiListener)
    throws BleApiException
  {
    // While an instance exists, later calls return it and ignore their context and listener.
    if (instance == null) {
      instance = new BleApi(paramContext, paramBleApiListener);
    }
    return instance;
  }
  
  public void release()
  {
    stop();
    disconnect();
    instance = null;
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered; it
    // is ignored, so calling release twice does not fail.
    try
    {
      this.context.unregisterReceiver(this.stateReceiver);
      return;
    }
    catch (IllegalArgumentException localIllegalArgumentException) {}
  }
  
  public void disconnect()
  {
    this.commandQueue.disconnect();
  }
  
  public BleDevice getConnectedDevice()
  {
    return this.commandQueue.getDevice();
  }
  
  /**
   * Reports the error to the listener, then resets GattClient's timeouts.
   */
  public void onError(BleException paramBleException)
  {
    this.listener.onException(paramBleException);
    this.commandQueue.resetTimeouts();
  }
  
  public void requestTodayData()
  {
    // When the adapter is on, this reads today's data through GattClient.
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      this.commandQueue.readTodayData();
    }
  }
  
  public void requestSleepData()
  {
    // When the adapter is on, this reads sleep data from the start.
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      this.commandQueue.readSleepDataFromStart();
    }
  }
  
  public void requestStepData()
  {
    // When the adapter is on, this reads step data from the start.
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      this.commandQueue.readStepDataFromStart();
    }
  }
  
  public void connect(BleDevice paramBleDevice)
  {
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
      return;
    }
    // Any running scan is stopped before connecting to the given device.
    stop();
    this.commandQueue.connect(paramBleDevice);
  }
  
  public void setAlarm(boolean paramBoolean, Date paramDate)
  {
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      // The queue state is set before the write is issued. This write and the one in
      // writeUserSettings share the first UUID and differ in the second: fed2 here, fed1 there.
      this.commandQueue.setState(GattState.WRITING_ALARM_DATA);
      byte[] arrayOfByte = HistoryParser.buildSleepHeader(paramBoolean, paramDate);
      this.commandQueue.writeCharacteristic(arrayOfByte, UUID.fromString("0000fed0-494c-4f47-4943-544543480000"), UUID.fromString("0000fed2-494c-4f47-4943-544543480000"));
    }
  }
  
  public void requestSleepData(Date paramDate)
  {
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      // The date becomes a count through countSamplesSince, and that count is passed to
      // readSleepData.
      int i = HistoryParser.countSamplesSince(paramDate);
      this.commandQueue.readSleepData(i);
    }
  }
  
  public void requestStepData(Date paramDate)
  {
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      // The date becomes a value through clampDaysAgo, and that value is passed to readStepData.
      int i = HistoryParser.clampDaysAgo(paramDate);
      this.commandQueue.readStepData(i);
    }
  }
  
  public void setDebugMode(boolean paramBoolean)
  {
    BleUtils.setDebugEnabled(paramBoolean);
  }
  
  public void start()
  {
    // Timeouts are reset before each scan starts.
    this.commandQueue.resetTimeouts();
    this.syncScheduler.startScan();
  }
  
  public void stop()
  {
    this.syncScheduler.stopScan();
  }
  
  public void writeUserSettings(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    if (!this.adapter.isEnabled()) {
      this.listener.onException(new BleException(11));
    } else {
      // The eight ints are passed in order to buildActivityRecord; their meanings are set there.
      byte[] arrayOfByte = HistoryParser.buildActivityRecord(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8);
      this.commandQueue.setState(GattState.WRITING_USER_SETTINGS_DATA);
      this.commandQueue.writeCharacteristic(arrayOfByte, UUID.fromString("0000fed0-494c-4f47-4943-544543480000"), UUID.fromString("0000fed1-494c-4f47-4943-544543480000"));
    }
  }
}
