package com.ixreno.device.constant;

/**
 * Result of checking or writing a scale user: {@link com.ixreno.device.UserValidator}'s checks and
 * the scale's answers to the create (0x31) and update (0x35) commands.
 */
public enum ValidationResult {
    BLEScaleUserCreatedSuccessfully,
    BLEScaleUserUpdatedSuccessfully,
    BLEScaleUserMemoryFull,
    BLEScaleUserUUIDAlreadyExists,
    BLEScaleUserInitialsAlreadyExists,
    BLEScaleInvalidUserUUID,
    BLEScaleInvalidInitials,
    BLEScaleInsufficientUserDetails,
    BLEScaleUnknownError
}
