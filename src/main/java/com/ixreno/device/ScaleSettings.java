package com.ixreno.device;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller's settings: which scale names speak the new protocol (their commands start with
 * 0xE7), and the last timestamp it sent.
 */
class ScaleSettings {
    static List<String> newProtocolScales = new ArrayList<>();
    static long lastTimestamp = 0L;
}
