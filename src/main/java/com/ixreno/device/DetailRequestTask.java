/*
 * Runnable that, when run, reads the BleScaleUser at the callback's userIndex in its pendingUsers
 * list and passes that user's id to logTimestamp.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class DetailRequestTask
    implements java.lang.Runnable
{

    final ConnectionCallback labConnectionCallback;

    DetailRequestTask(ConnectionCallback connectioncallback)
    {
        labConnectionCallback = connectioncallback;
    }

    @Override
    public void run()
    {
        labConnectionCallback.logTimestamp(((BleScaleUser)labConnectionCallback.pendingUsers.get(labConnectionCallback.userIndex)).getId());
    }
}
