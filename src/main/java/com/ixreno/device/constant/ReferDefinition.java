package com.ixreno.device.constant;

/**
 * How closely the scale matches a weighing to a user: the three sensitivities the scale offers.
 */
public enum ReferDefinition {
    BLEScaleUserReferDefinitionSensitive(0),
    BLEScaleUserReferDefinitionNormal(1),
    BLEScaleUserReferDefinitionGenerous(2);

    private final int value;

    ReferDefinition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
