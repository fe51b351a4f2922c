/*
 * Receives scale events and forwards them to the app's ScaleListener, running follow-up work as
 * delayed tasks on the controller's mainHandler. The static BleState.isConnecting flag marks the
 * period after a connect. During it, the first status is not reported, and a date-time reply leads
 * to another enableDebug call instead of a report. Certain lean and water values trigger an
 * automatic refer-definition write. The flag BleState.isReferDefinitionAutoSet then hides that
 * write's reply from the app.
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
public class ScaleEventDispatcher implements ScaleEventListener {

    ScaleListener userListener = null;
    BleScaleController scaleHandler = null;

    /**
     * Registers itself on connectionCallback. scaleHandler and its mainHandler are used later
     * without null checks.
     */
    public ScaleEventDispatcher(Context context, ConnectionCallback connectionCallback, BleScaleController scaleHandler, ScaleListener listener) {
        this.userListener = listener;
        this.scaleHandler = scaleHandler;
        connectionCallback.setMeasurementListener(this);
    }

    @Override
    public void onScaleConnected() {
        // The flag is set at once, while the posted tasks run later: time sync and refresh after
        // 50 ms, and the connect callback after 200 ms.
        scaleHandler.mainHandler.postDelayed(new ScaleConnectNotifier(this), 200);
        BleState.isConnecting = true;
        scaleHandler.mainHandler.postDelayed(new DateTimeSyncTask(this), 50L);
        scaleHandler.mainHandler.postDelayed(new ScaleStatusRefresh(this), 50L);
    }

    @Override
    public void onStatusReceived(float weight, float leanBodyPerc, float waterPerc, int userId, boolean guestModeEnabled,
                                 boolean isWeightMeasure, boolean isImpedanceMeasure, int weightUnit) {
        // Exact matches on the pairs 1/1.5, 2/2 and 3/4 choose sensitive, normal or generous; any
        // other pair sets nothing.
        if(leanBodyPerc == 1 && waterPerc == 1.5) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new SensitiveDefinitionNotifier(this), 10);

        } else if(leanBodyPerc == 2 && waterPerc == 2) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new NormalDefinitionNotifier(this), 10);
        } else if(leanBodyPerc == 3 && waterPerc == 4) {
            BleState.isReferDefinitionAutoSet = true;
            scaleHandler.mainHandler.postDelayed(new GenerousDefinitionNotifier(this), 10);
        }
        if (!BleState.isConnecting) {
            if(ByteUtils.getDebugMode()) {
                if(userListener != null) userListener.onGetScaleStatus(weight, weightUnit);
            } else {
                if(userListener != null) userListener.onGetUserStatus(leanBodyPerc, waterPerc, userId, guestModeEnabled, isWeightMeasure, isImpedanceMeasure);
            }
        }


        // Because this runs after the report check, only the first status following a connect is
        // swallowed.
        if (BleState.isConnecting) {
            BleState.isConnecting = false;
        }

    }

    @Override
    public void onDateTimeUpdate(OperationError operationError) {
        // While connecting, the reply is held back and ScaleStatusRetry calls enableDebug after 50
        // ms.
        if (BleState.isConnecting) {
            scaleHandler.mainHandler.postDelayed(new ScaleStatusRetry(this), 50L);
        } else if(userListener != null) {
            userListener.onUpdateDateTimeWithStatus(operationError);
        }
    }

    public void setScaleListener(ScaleListener listener) {
        userListener = listener;
    }

    @Override
    public void onUserReferDefinitionUpdate(OperationError operationError) {
        // A reply to an automatic write is hidden and clears the flag; replies to other writes
        // reach the listener.
        if(!BleState.isReferDefinitionAutoSet) if(userListener != null) {
            userListener.onUpdateUserReferDefinitionOnScaleWithStatus(operationError);
        }
        if(BleState.isReferDefinitionAutoSet) {
            BleState.isReferDefinitionAutoSet = false;
        }
    }
}
