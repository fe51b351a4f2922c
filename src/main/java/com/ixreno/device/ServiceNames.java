/*
 * Maps well-known BLE service and characteristic UUID strings to readable names, falling back to a
 * name the caller provides.
 */
package com.ixreno.device;

import java.util.HashMap;

public abstract class ServiceNames {

  /**
   * The map is filled once in the static block and only read afterwards. Keys are full lower-case
   * 128-bit UUID strings, and lookups match them exactly, so a different case or format misses.
   */
  private static HashMap uuidNames = new HashMap<>();


  static {



    uuidNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Characteristic");
    uuidNames.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");

    // CCCD
    uuidNames.put("00002902-0000-1000-8000-00805f9b34fb", "Client Configuration Characteristic");


    // Scale specific services
    uuidNames.put("0000ffe0-0000-1000-8000-00805f9b34fb", "Scale Service");
    // Short ids such as 0xffe1 sit in the standard Bluetooth base UUID; both characteristics are
    // grouped under the 0xffe0 scale service.
    uuidNames.put("0000ffe1-0000-1000-8000-00805f9b34fb", "Scale Characteristic 0xffe1");
    uuidNames.put("0000ffe2-0000-1000-8000-00805f9b34fb", "Scale Characteristic 0xffe2");

    uuidNames.put("00001805-0000-1000-8000-00805f9b34fb", "Scale Time Service");
    uuidNames.put("0000b1e3-0000-1000-8000-00805f9b34fb", "Scale Time Characteristic 0xb1e3");
    uuidNames.put("0000b1e4-0000-1000-8000-00805f9b34fb", "Scale Time Characteristic 0xb1e4");

    uuidNames.put("00001802-0000-1000-8000-00805f9b34fb", "Scale Immediate Alert Service");
    uuidNames.put("0000b1e0-0000-1000-8000-00805f9b34fb", "Scale Immediate Characteristic 0xb1e0");



  }

  /**
   * Returns the stored name for a known UUID; otherwise it returns the caller's name unchanged,
   * which may be null.
   */
  public static String getServiceName(String uuid, String name) {
    String knownName = (String) uuidNames.get(uuid);
    if (knownName != null)
      return knownName;
    else
      return name;

  }

}
