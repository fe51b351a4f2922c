/*
 * Delayed task passing the id of the pending user at userIndex to logTimestamp; the pending list
 * must still exist when it runs.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class UserDetailRetryTask implements Runnable {
    final ConnectionCallback parser;

    UserDetailRetryTask(ConnectionCallback bleScaleParser) {
        this.parser = bleScaleParser;
    }

    @Override
    public void run() {
        parser.logTimestamp(((BleScaleUser) parser.pendingUsers.get(parser.userIndex)).getId());
    }
}
