/*
 * Saves a timestamp for the parser's current user, the BleScaleUser at
 * userList.get(userListIndex), looked up when the task runs rather than when it is created.
 */
package com.ixreno.device;

import com.ixreno.device.model.BleScaleUser;

class FirstDetailRequestTask implements Runnable {
  final ScaleResponseParser owner;

  FirstDetailRequestTask(ScaleResponseParser parser) {
    owner = parser;
  }

  @Override
  public void run() {
    owner.saveTimestamp(((BleScaleUser) owner.userList.get(owner.userListIndex)).getUserId());
  }
}
