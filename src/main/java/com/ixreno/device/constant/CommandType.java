package com.ixreno.device.constant;

/**
 * Scale commands whose acknowledgement (F0 command result) the parsers report; the value is the
 * command id, byte 1 of the command.
 */
public enum CommandType {
    BLESDKUserCreateRequest(0x31),
    BLESDKUserDeleteRequest(0x32),
    BLESDKUserUpdateRequest(0x35),
    BLESDKDeleteUserMeasurement(0x43),
    BLESDKDeleteUnknownMeasurement(0x49);

    private final int value;

    CommandType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
