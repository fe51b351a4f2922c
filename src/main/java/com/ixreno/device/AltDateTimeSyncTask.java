/*
 * Sends CommandFactory's current-time command, built at run time, skipping if the controller or
 * connection is null.
 */
package com.ixreno.device;

class AltDateTimeSyncTask implements Runnable {
  final ScaleListenerHolder owner;

  AltDateTimeSyncTask(ScaleListenerHolder scaleCallbackHolder) {
    owner = scaleCallbackHolder;
  }

  @Override
  public void run() {
    if(owner.scaleHandler != null) {
      if (owner.scaleHandler.bleConnection != null) {
        owner.scaleHandler.bleConnection.writeData(CommandFactory.buildCurrentTime());
      }
    }

  }
}
