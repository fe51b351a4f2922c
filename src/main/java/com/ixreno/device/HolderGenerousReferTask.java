package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

/**
 * This class implements the {@link Runnable} interface and notifies the holder's listener of the generous refer definition
 */
class HolderGenerousReferTask implements Runnable{

    final ScaleListenerHolder holder;

    HolderGenerousReferTask(ScaleListenerHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        if (this.holder.listener != null) {
            this.holder.listener.onReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionGenerous);
        }
    }
}
