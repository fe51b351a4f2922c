/*
 * Writes AdvertisementByteParser's current-time command when run, taking the time then, and does
 * nothing if the controller or its connection is null.
 */
package com.ixreno.device;

class DateTimeSyncTask implements Runnable {
  final ScaleEventDispatcher owner;

  DateTimeSyncTask(ScaleEventDispatcher ScaleEventDispatcher) {
    owner = ScaleEventDispatcher;
  }

  @Override
  public void run() {
    if(owner.scaleHandler != null) {
      if (owner.scaleHandler.bleConnection != null) {
        owner.scaleHandler.bleConnection.writeData(AdvertisementByteParser.buildCurrentTime());
      }
    }

  }
}
