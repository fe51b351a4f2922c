package com.ixreno.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale connection's shared state: the flags the GATT callback, the scan callbacks and the two
 * event handlers set and read, and the lists of scale names (all scales, the trusted ones, and
 * those that speak the new protocol).
 */
class BleState {
    /** 0 when no scale is connected, 3 once the GATT link to a scale is up. */
    static int connectionState = 0;
    static int connectedDeviceCount = 0;
    static boolean isConnecting = false;
    static boolean isDeviceConnected = false;
    static boolean isProfileConnected = false;
    static boolean isServiceDiscovered = false;
    static boolean isReferDefinitionAutoSet = false;
    static boolean isStatusQueryPending = false;
    static boolean pendingInitCommand = false;
    static List<String> scaleNames = new ArrayList<>();
    static List<String> trustedNames = new ArrayList<>();
    static List<String> newProtocolScaleNames = new ArrayList<>();
}
