package com.ixreno.device.constant;

/**
 * Weight unit shown by the scale; the value is the unit byte of the unit command (0x4D).
 */
public enum BleScaleUnit {
    BLEScaleUnitKG(1),
    BLEScaleUnitLB(2);

    private final int value;

    BleScaleUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
