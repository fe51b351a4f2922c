/*
 * Small BLE helpers: turning a 4-byte array into an int, finding a scanned device's name from
 * several sources, checking for BLE hardware, and debug logging gated by a static flag that
 * setDebugEnabled switches.
 */
package com.ixreno.sdk;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public class BleUtils
{
  private static boolean debugEnabled = false;
  
  public static int bytesToInt(byte[] paramArrayOfByte)
  {
    // Any length other than 4 returns 0, which cannot be told apart from a real zero value.
    if (paramArrayOfByte.length != 4) {
      return 0;
    }
    ByteBuffer localByteBuffer = ByteBuffer.allocate(4);
    localByteBuffer.put(paramArrayOfByte);
    ((Buffer) localByteBuffer).flip();
    // ByteBuffer reads big-endian by default, so {0, 0, 1, 2} gives 258.
    int j = localByteBuffer.getInt();
    return j;
  }
  
  /**
   * The name is taken from the scan record first, then from the device, then from the first parsed
   * advertisement entry of type 9. A null or failed lookup gives "", and the result is always
   * trimmed.
   */
  public static String getDeviceName(ScanResult paramScanResult, List paramList)
  {
    String str = null;
    try
    {
      // ScanResult and its getters need API 21, so on older versions only the parsed list is used.
      if ((paramScanResult != null) && (Build.VERSION.SDK_INT >= 21))
      {
        if (paramScanResult.getScanRecord() != null) {
          str = paramScanResult.getScanRecord().getDeviceName();
        }
        if (str == null) {
          str = paramScanResult.getDevice().getName();
        }
      }
      if (str == null)
      {
        // A null list throws here; the catch below turns that into an empty name.
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
          AdvertisementParser localParser = (AdvertisementParser)localIterator.next();
          // advertising data type 9 carries the complete local name
          if (localParser.getType() == 9)
          {
            str = AdvertisementParser.getName(localParser);
            break;
          }
        }
      }
    }
    catch (Exception localException)
    {
      str = "";
    }
    String result = str;
    if (str == null) {
      result = "";
    }
    return result.trim();
  }
  
  public static boolean isBleSupported(Context paramContext)
  {
    return paramContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
  }
  
  public static void log(String paramString1, String paramString2)
  {
    if (debugEnabled) {
      Log.d(paramString1, paramString2);
    }
  }
  
  public static void setDebugEnabled(boolean paramBoolean)
  {
    debugEnabled = paramBoolean;
  }
}
