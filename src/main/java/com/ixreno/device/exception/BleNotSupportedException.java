package com.ixreno.device.exception;

/**
 * Thrown when the phone's Android version has no Bluetooth LE.
 */
public class BleNotSupportedException extends Exception {
}
