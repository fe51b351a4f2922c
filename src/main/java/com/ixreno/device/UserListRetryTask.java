/*
 * Delayed task passing the id of the pending user at userIndex to logTimestamp, then reporting the
 * partly filled list and stored counts to scaleListener.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class UserListRetryTask implements Runnable {
    final ConnectionCallback parser;

    UserListRetryTask(ConnectionCallback bleScaleParser) {
        this.parser = bleScaleParser;
    }

    @Override
    public void run() {
        parser.logTimestamp(((BleScaleUser) parser.pendingUsers.get(parser.userIndex)).getId());
        parser.scaleListener.onGetUserList(parser.pendingUsers, parser.expectedUserCount, parser.totalUserCount);
    }
}
