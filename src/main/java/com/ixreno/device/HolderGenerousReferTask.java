package com.ixreno.device;

import com.ixreno.device.constant.ReferDefinition;

/**
 * This class implements the {@link Runnable} interface and writes the generous refer definition through the holder's controller
 */
class HolderGenerousReferTask implements Runnable{

    final ScaleListenerHolder holder;

    HolderGenerousReferTask(ScaleListenerHolder h) {
        this.holder = h;
    }

    @Override
    public void run() {
        if (this.holder.scaleHandler != null) {
            this.holder.scaleHandler.setReferDefinition(ReferDefinition.BLEScaleUserReferDefinitionGenerous);
        }
    }
}
