/*
 * Runnable that, when run, takes the user at the parser's userListIndex and passes that user's
 * timestamp to saveTimestamp, which forwards it to the parser's BleScaleController.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class DetailRetryTask
    implements java.lang.Runnable
{

    final ScaleResponseParser labScaleResponseParser;

    DetailRetryTask(ScaleResponseParser scaleresponseparser)
    {
        labScaleResponseParser = scaleresponseparser;
    }

    @Override
    public void run()
    {
        labScaleResponseParser.saveTimestamp(((BleScaleUser)labScaleResponseParser.userList.get(labScaleResponseParser.userListIndex)).getTimestamp());
    }
}
