package com.ixreno.device.constant;

/**
 * Outcome of a scale command that has no result of its own.
 */
public enum OperationError {
    BLESDKOperationCompleted,
    BLESDKOperationFailedWithUnknownError
}
