/*
 * Relays events from ScaleResponseParser, where it registers through setScaleCallback, to the
 * app's ScaleListener. It shares the static BleState flags with ScaleEventDispatcher. After a
 * connect the first status is hidden and isConnecting is cleared. A date-time reply during
 * connection schedules AltScaleRetry instead of being reported. Its connect refresh task also sets
 * BleState.isStatusQueryPending.
 */
package com.ixreno.device;

import android.content.Context;
import com.ixreno.device.constant.OperationError;
import com.ixreno.device.listener.ScaleEventListener;
import com.ixreno.device.listener.ScaleListener;

/**
 * Bluetooth scale interface.
 * Forwards events from the scale to the registered {@link ScaleListener}.
 */
public class ScaleListenerHolder implements ScaleEventListener {

    ScaleListener userListener = null;
    BleScaleController scaleHandler = null;

    /**
     * The context is not stored. The callbacks dereference scaleHandler and mainHandler directly,
     * so both must be non-null.
     */
    public ScaleListenerHolder(Context context, ScaleResponseParser scaleResponseParser, BleScaleController scaleHandler, ScaleListener listener) {
        this.userListener = listener;
        this.scaleHandler = scaleHandler;
        scaleResponseParser.setScaleCallback(this);
    }

    @Override
    public void onScaleConnected() {
        // isConnecting is set before any posted task runs: the time sync and refresh run at 50 ms,
        // and the connect notice at 200 ms.
        scaleHandler.mainHandler.postDelayed(new AltConnectNotifier(this), 200);
        BleState.isConnecting = true;
        scaleHandler.mainHandler.postDelayed(new AltDateTimeSyncTask(this), 50L);
        scaleHandler.mainHandler.postDelayed(new AltScaleRefreshNotifier(this), 50L);

    }

    @Override
    public void onStatusReceived(float weight, float leanBodyPerc, float waterPerc, int userId, boolean guestModeEnabled,
                                 boolean isWeightMeasure, boolean isImpedanceMeasure, int weightUnit) {
        // Only the exact lean and water pairs 1/1.5, 2/2 and 3/4 trigger an automatic definition
        // write, which is marked by setting the flag first.
        if(leanBodyPerc == 1 && waterPerc == 1.5) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new AltSensitiveDefinitionNotifier(this), 10);

        } else if(leanBodyPerc == 2 && waterPerc == 2) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new HolderNormalReferTask(this), 10);
        } else if(leanBodyPerc == 3 && waterPerc == 4) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new HolderGenerousReferTask(this), 10);
        }
        // Reporting is skipped while connecting; debug mode reports weight and unit, and otherwise
        // the user fields are reported.
        if (!BleState.isConnecting) {
            if(ByteUtils.getDebugMode()) {
                if(userListener != null) userListener.onGetScaleStatus(weight, weightUnit);
            } else {
                if(userListener != null) userListener.onGetUserStatus(leanBodyPerc, waterPerc, userId, guestModeEnabled, isWeightMeasure, isImpedanceMeasure);
            }
        }


        // Cleared after the check, so exactly one status after a connect goes unreported.
        if (BleState.isConnecting) {
            BleState.isConnecting = false;
        }

    }

    @Override
    public void onDateTimeUpdate(OperationError operationError) {
        // Held back during connection; AltScaleRetry calls enableDebug after 50 ms.
        if (BleState.isConnecting) {
            scaleHandler.mainHandler.postDelayed(new AltScaleRetry(this), 50L);
        } else if(userListener != null) {
            userListener.onUpdateDateTimeWithStatus(operationError);
        }
    }

    public void setScaleListener(ScaleListener listener) {
        userListener = listener;
    }

    @Override
    public void onUserReferDefinitionUpdate(OperationError operationError) {
        // Suppresses the reply to an automatic write and resets the flag, so only that one reply
        // is hidden.
        if(!BleState.isReferDefinitionAutoSet) if(userListener != null) {
            userListener.onUpdateUserReferDefinitionOnScaleWithStatus(operationError);
        }
        if(BleState.isReferDefinitionAutoSet) {
            BleState.isReferDefinitionAutoSet = false;
        }
    }
}
