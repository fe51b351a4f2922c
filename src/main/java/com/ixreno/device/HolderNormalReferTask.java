package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

/**
 * This class implements the {@link Runnable} interface and notifies the holder's listener of the normal refer definition
 */
class HolderNormalReferTask implements Runnable{

    final ScaleListenerHolder holder;

    HolderNormalReferTask(ScaleListenerHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        if (this.holder.listener != null) {
            this.holder.listener.onReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionNormal);
        }
    }
}
