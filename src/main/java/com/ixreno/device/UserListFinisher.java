/*
 * Runnable posted 100 ms after a 0x36 detail reply while userList entries remain. It sends the
 * timestamp of the entry at userListIndex through saveTimestamp, then reports the current userList
 * with the expected and reported counts.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class UserListFinisher
    implements java.lang.Runnable
{

    final ScaleResponseParser labScaleResponseParser;

    UserListFinisher(ScaleResponseParser scaleresponseparser)
    {
        labScaleResponseParser = scaleresponseparser;
    }

    @Override
    public void run()
    {
        labScaleResponseParser.saveTimestamp(((BleScaleUser)labScaleResponseParser.userList.get(labScaleResponseParser.userListIndex)).getTimestamp());
        labScaleResponseParser.listener.onGetUserList(labScaleResponseParser.userList, labScaleResponseParser.userCountExpected, labScaleResponseParser.userCount);
    }
}
