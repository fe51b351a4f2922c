package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

/**
 * This class implements the {@link Runnable} interface and writes the normal refer definition through the holder's controller
 */
class HolderNormalReferTask implements Runnable{

    final ScaleListenerHolder holder;

    HolderNormalReferTask(ScaleListenerHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        if (this.holder.scaleHandler != null) {
            this.holder.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionNormal);
        }
    }
}
