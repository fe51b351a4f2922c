package com.ixreno.device.listener;

import com.ixreno.device.constant.OperationError;

/**
 * The SDK's own handler of the connect sequence, which both protocol parsers call: the scale is
 * ready, its status, the time-sync check and the refer-definition acknowledgement.
 */
public interface ScaleEventListener {
    void onScaleConnected();

    void onStatusReceived(float weight, float leanBodyPerc, float waterPerc, int userId, boolean guestModeEnabled,
                          boolean isWeightMeasure, boolean isImpedanceMeasure, int weightUnit);

    void onDateTimeUpdate(OperationError operationError);

    void onUserReferDefinitionUpdate(OperationError operationError);
}
