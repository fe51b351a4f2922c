package com.ixreno.device.constant;

/**
 * Whether the scale accepted the PIN when pairing.
 */
public enum PairingStatus {
    BLEScalePairingStatusPINAccepted,
    BLEScalePairingStatusPINRejected
}
